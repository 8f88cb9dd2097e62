package com.zalrira.gamecheater.util;

/**
 * Has no members; constructing it runs only the default constructor.
 */
final class Warmup {
	
}
