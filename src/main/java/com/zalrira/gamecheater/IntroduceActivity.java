/*
 * Builds a swipeable help screen in which each title and body pair from a string array becomes one
 * panel of a page flipper. Touch events reaching the activity are passed to the flipper.
 */
package com.zalrira.gamecheater;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zalrira.gamecheater.controls.MyViewFlipper;

public class IntroduceActivity extends ActivityBase {
  private MyViewFlipper viewFlipper;
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.qa);
    viewFlipper = (MyViewFlipper)findViewById(R.id.help_view_flipper);
    
    // entries come in pairs: title followed by body
    String[] lines = AppUtils.getStringArray(this, R.array.gc_introduce);
    // The array must have an even length, since lines[i+1] is read for every title; six entries
    // give three panels.
    for(int i=0; i<lines.length; i+=2) {
      View view = LayoutInflater.from(this).inflate(R.layout.introduce_panel, null);
      ((TextView)view.findViewById(R.id.introduce_title_txt)).setText(lines[i]);
      ((TextView)view.findViewById(R.id.introduce_body_txt)).setText(lines[i+1]);
      viewFlipper.addView(view);
    }
    viewFlipper.attachPageIndicator(this, R.id.help_page_indicator);
  }
  @Override
  public boolean onTouchEvent(MotionEvent me) {
    // The flipper's return value tells Android whether the touch was consumed.
    return viewFlipper.onTouchEvent(me);
  }
}
