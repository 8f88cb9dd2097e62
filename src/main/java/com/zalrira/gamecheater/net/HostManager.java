/*
 * Chooses the server base URL and forum URL the app talks to, keeping them in static fields shared
 * by every instance. Each construction first installs built-in defaults, then overrides them from
 * host.ini in internal storage when that file exists, reading the default server, the forum URL
 * and a counted list of candidate servers. selectHost probes the current host and then each
 * candidate by downloading host.ini from it into internal storage, stops at the first success, and
 * reloads so a fresh file takes effect. The static getters build an instance only while no host is
 * known.
 */
package com.zalrira.gamecheater.net;

import android.content.Context;

import com.zalrira.gamecheater.AppUtils;
import com.zalrira.gamecheater.util.IniConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;

public final class HostManager {

    /**
     * INI section that holds every key read here.
     */
    private String section = "host";

    private Context context;

    // 当前主机
    private static String currentHost;

    // bbs模块的URL
    private static String bbsUrl;

    /**
     * Candidate ServerEntry servers, tried in order by selectHost and replaced wholesale on each
     * load.
     */
    private List hosts;

    public static String getHost(Context context) {
        // Construction sets currentHost through loadHosts, so later calls return the same value
        // without rereading host.ini.
        if (currentHost == null) {
            new HostManager(context);
        }

        return currentHost;
    }

    // 测试远程选择的主机能否正常取得host.ini文件
    private boolean checkHost(String host) {
        boolean connected = false;

        try {
            // A successful probe overwrites this local host.ini, which the next loadHosts call
            // reads.
            String iniHostLocal = AppUtils.getInternalPath(context, "host.ini");
            String iniHostRemote = host + "/gamecheater/host.ini";

            // No listener is passed, so the probe cannot be cancelled; any status other than 200,
            // or an exception, counts as unreachable.
            connected = HttpDownloader.downloadFile(
                    iniHostRemote, iniHostLocal, 0, null) == HttpStatus.SC_OK;

        } catch (ClientProtocolException e) {
        } catch (IOException e) {
        }
        return connected;
    }

    public static String getBbsUrl(Context context) {
        // Tests currentHost rather than bbsUrl, because loading sets both together.
        if (currentHost == null) {
            new HostManager(context);
        }

        return bbsUrl;
    }


    public HostManager(Context c) {

        context = c;
        hosts = new ArrayList();

        loadHosts();
    }

    private void loadHosts() {
        // Defaults go in first, so a key the file leaves out still has a usable value.
        useDefaults();
        try {
            String iniHost = AppUtils.getInternalPath(context, "host.ini");
            if (AppUtils.fileExistsAlt(iniHost)) {
                IniConfig ini = new IniConfig(iniHost, true);

                // svr_cnt must parse as an integer; a missing or non-numeric value throws, and the
                // catch falls back to the defaults.
                int n = Integer.parseInt(ini.getValue(section, "svr_cnt"));
                String defaultHost = ini.getValue(section, "svr_default");
                String bbs = ini.getValue(section, "bbs");
                if (defaultHost != null) {
                    currentHost = defaultHost;
                }
                if (bbs != null) {
                    bbsUrl = bbs;
                }
                // Once the file is read, the built-in list is dropped and only svr_0 to svr_(n-1)
                // remain, so svr_cnt=2 yields two entries.
                hosts.clear();

                if (AppUtils.isDisabled()) {
                }

                for (int i = 0; i < n; i++) {
                    String url = ini.getValue(section, "svr_" + i);
                    hosts.add(new ServerEntry(url));
                }
            }
        } catch (Exception e) {
            // Resets both URLs and the candidate list, undoing any partial read from the file.
            useDefaults();
        }
    }

    private void useDefaults() {
        // The default host is also the first candidate added below.
        currentHost = "http://203.0.113.10:8088";
        bbsUrl = "http://203.0.113.20:8088/bbs";

        if (AppUtils.isDisabled()) {
        }

        hosts.clear();
        if (AppUtils.isDisabled()) {
        }

        hosts.add(new ServerEntry("http://203.0.113.10:8088"));
        hosts.add(new ServerEntry("http://203.0.113.10"));
        hosts.add(new ServerEntry("http://server-a.example:8088"));
        hosts.add(new ServerEntry("http://server-a.example"));
        hosts.add(new ServerEntry("http://203.0.113.30:8088"));
        hosts.add(new ServerEntry("http://203.0.113.30"));
        hosts.add(new ServerEntry("http://server-b.example:8088"));
        hosts.add(new ServerEntry("http://server-b.example"));
    }

    public final void selectHost() {
        // 首先检查配置文件中的主机地址是否可用
        if (checkHost(currentHost) == true) {
            return;
        }

        // 如果默认主机地址不可用，则轮询所有web主机
        for (int i = 0; i < hosts.size(); i++) {

            ServerEntry server = (ServerEntry) hosts.get(i);
            // A successful probe only replaces the local host.ini; currentHost changes through
            // loadHosts below, not from server.url.
            if (checkHost(server.url) == true) {
                break;
            }
        }

        // Runs whether or not any probe succeeded; if none did, the existing host.ini or the
        // defaults are read again.
        loadHosts();
    }
}
