/*
 * Holds a response's status code and UTF-8 body, as filled by fetchText.
 */
package com.zalrira.gamecheater.net;

public final class HttpResult {

    public int statusCode = 0;
    public String body = null;
}
