/*
 * Holds one candidate server base URL for HostManager.
 */
package com.zalrira.gamecheater.net;

// 服务地址节点
final class ServerEntry {
    public String url;

    public ServerEntry(String url) {
        this.url = url;
    }
}
