/*
 * Empty interface used as the parameter type of CheatHost.setSearchingTask.
 */
package com.zalrira.gamecheater.ui;

public interface Marker { 
}
