package com.zalrira.gamecheater;

/** TODO(skeleton) */
public class CourseListActivity extends ActivityBase {

}
