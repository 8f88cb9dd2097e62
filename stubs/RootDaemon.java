package stubs;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * STAND-IN for the root daemon, the device-level host that reads and writes another process's
 * memory. The real one is not rebuilt; this plain Java file (JDK only) takes its place on this
 * machine's loopback. It holds one simulated game (a pid, a package name, a block of ints at an
 * address) and does the searches and writes on that block for real.
 *
 * Commands (the app connects to COMMAND_PORT; one line each, one reply line, "end" closes a list):
 * top, value V, bigger, smaller, blur V LEVEL (cells within 10^LEVEL of V), reset, hits, tasks,
 * add ADDR VALUE TYPE, write ADDR VALUE TYPE, timescale MS 0|1, shot PATH. On each command
 * connection it connects back to the app's EVENT_PORT and sends events there, one line each
 * ("methodName args"): a search's hit count as onValueChanged N, a timescale as onStateToggled,
 * a screenshot as onFlagToggled.
 *
 * Run: java stubs/RootDaemon.java [PID [PACKAGE]]; standard input takes:
 *   event LINE        send LINE as an event, e.g. "event onCheatToggled true"
 *   set ADDR VALUE    change an int in the game, e.g. "set 0x1000000c 501"
 *   front PID NAME    set the app in front ("front -1": no app in front)
 *   quit
 */
public final class RootDaemon {

    public static final int COMMAND_PORT = 6666;
    public static final int EVENT_PORT = 6667;
    public static final int BASE = 0x10000000;

    private final int[] memory = new int[32];
    private final int gamePid;
    private final String gameName;
    private int topPid;
    private String topName;
    private List<Integer> hits;
    private int[] snapshot;
    private final List<String[]> tasks = new ArrayList<String[]>();
    private ServerSocket server;
    private Socket client;
    private Socket eventSocket;
    private Writer events;

    public RootDaemon(int pid, String name) {
        gamePid = pid;
        gameName = name;
        topPid = pid;
        topName = name;
        for (int i = 0; i < memory.length; i++) {
            memory[i] = i * 7;
        }
        memory[3] = 500;
        memory[9] = 500;
    }

    /** Listens for the app's command channel on a thread of its own. */
    public void start() throws IOException {
        server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), COMMAND_PORT));
        Thread t = new Thread(new Runnable() {
            public void run() {
                serve();
            }
        }, "root-daemon");
        t.setDaemon(true);
        t.start();
    }

    public void close() throws IOException {
        server.close();
        closeClient();
    }

    private synchronized void closeClient() throws IOException {
        if (client != null) {
            client.close();
        }
        if (eventSocket != null) {
            eventSocket.close();
        }
        events = null;
    }

    private void serve() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                synchronized (this) {
                    client = s;
                    eventSocket = new Socket(InetAddress.getLoopbackAddress(), EVENT_PORT);
                    events = new OutputStreamWriter(eventSocket.getOutputStream(), "UTF-8");
                }
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8"));
                Writer out = new OutputStreamWriter(s.getOutputStream(), "UTF-8");
                String line;
                while ((line = in.readLine()) != null) {
                    String reply;
                    try {
                        reply = command(line);
                    } catch (RuntimeException e) {
                        reply = "error\n";
                    }
                    out.write(reply);
                    out.flush();
                }
                closeClient();
            } catch (IOException e) {
                try {
                    closeClient();
                } catch (IOException e2) {
                }
            }
        }
    }

    /** Sends one event line to the app; false when no app is connected. */
    public synchronized boolean sendEvent(String line) throws IOException {
        if (events == null) {
            return false;
        }
        events.write(line + "\n");
        events.flush();
        return true;
    }

    public synchronized void setValueAt(int address, int value) {
        memory[(address - BASE) / 4] = value;
    }

    public synchronized int valueAt(int address) {
        return memory[(address - BASE) / 4];
    }

    /** The app in front; pid -1 means none. */
    public synchronized void setFront(int pid, String name) {
        topPid = pid;
        topName = name;
    }

    /** Does one command; returns its reply lines. */
    synchronized String command(String line) throws IOException {
        String[] a = line.trim().split(" +");
        String cmd = a[0];
        if (cmd.equals("top")) {
            return topPid == -1 ? "-1\n" : topPid + " " + topName + "\n";
        } else if (cmd.equals("value") || cmd.equals("blur")) {
            int v = Integer.parseInt(a[1]);
            int range = cmd.equals("blur") ? (int) Math.pow(10, Integer.parseInt(a[2])) : 0;
            List<Integer> found = new ArrayList<Integer>();
            for (int i : candidates()) {
                if (Math.abs((long) memory[i] - v) <= range) {
                    found.add(i);
                }
            }
            return searched(found);
        } else if (cmd.equals("bigger") || cmd.equals("smaller")) {
            if (snapshot == null) {
                snapshot = memory.clone();
            }
            List<Integer> found = new ArrayList<Integer>();
            for (int i : candidates()) {
                if (cmd.equals("bigger") ? memory[i] > snapshot[i] : memory[i] < snapshot[i]) {
                    found.add(i);
                }
            }
            return searched(found);
        } else if (cmd.equals("reset")) {
            hits = null;
            snapshot = null;
            return "ok\n";
        } else if (cmd.equals("hits")) {
            StringBuilder sb = new StringBuilder();
            for (int i : hits == null ? new ArrayList<Integer>() : hits) {
                sb.append(address(i)).append(' ').append(memory[i]).append(" i\n");
            }
            return sb.append("end\n").toString();
        } else if (cmd.equals("tasks")) {
            StringBuilder sb = new StringBuilder();
            for (String[] t : tasks) {
                sb.append(t[0]).append(' ').append(read(cell(t[0]), t[1])).append(' ').append(t[1]).append('\n');
            }
            return sb.append("end\n").toString();
        } else if (cmd.equals("add") && cell(a[1]) >= 0) {
            tasks.add(new String[] { a[1], a[3] });
            return "ok\n";
        } else if (cmd.equals("write") && cell(a[1]) >= 0) {
            int i = cell(a[1]);
            int v = Integer.parseInt(a[2]);
            char type = a[3].charAt(0);
            memory[i] = type == 'f' ? Float.floatToIntBits(v) : type == 'c' ? (memory[i] & ~0xff) | (v & 0xff) : v;
            return "ok\n";
        } else if (cmd.equals("timescale")) {
            sendEvent("onStateToggled true");
            return "ok\n";
        } else if (cmd.equals("shot")) {
            BufferedImage image = new BufferedImage(32, 48, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 48; y++) {
                for (int x = 0; x < 32; x++) {
                    image.setRGB(x, y, 0x3366cc);
                }
            }
            boolean ok;
            try {
                ok = ImageIO.write(image, "png", new File(line.trim().substring(5)));
            } catch (IOException e) {
                ok = false;
            }
            sendEvent("onFlagToggled " + ok);
            return "ok\n";
        }
        return "error\n";
    }

    private List<Integer> candidates() {
        if (hits != null) {
            return hits;
        }
        List<Integer> all = new ArrayList<Integer>();
        for (int i = 0; i < memory.length; i++) {
            all.add(i);
        }
        return all;
    }

    private String searched(List<Integer> found) throws IOException {
        hits = found;
        snapshot = memory.clone();
        sendEvent("onValueChanged " + found.size());
        return "ok\n";
    }

    private static String address(int i) {
        return String.format("0x%08x", BASE + 4 * i);
    }

    private int cell(String addr) {
        int i = (int) ((Long.decode(addr) - BASE) / 4);
        return i >= 0 && i < memory.length ? i : -1;
    }

    private int read(int i, String type) {
        char t = type.charAt(0);
        return t == 'f' ? (int) Float.intBitsToFloat(memory[i]) : t == 'c' ? memory[i] & 0xff : memory[i];
    }

    /** Console: the lines described at the top of this file. */
    public void console(String line) throws IOException {
        String[] a = line.trim().split(" +", 3);
        if (a[0].equals("event") && a.length > 1) {
            System.out.println(sendEvent(line.trim().substring(6)) ? "sent" : "no app connected");
        } else if (a[0].equals("set") && a.length == 3) {
            setValueAt(Long.decode(a[1]).intValue(), Integer.parseInt(a[2]));
        } else if (a[0].equals("front") && a.length > 1) {
            setFront(Integer.parseInt(a[1]), a.length > 2 ? a[2] : null);
        } else if (a[0].length() > 0) {
            System.out.println("lines: event LINE | set ADDR VALUE | front PID NAME | front -1 | quit");
        }
    }

    public static void main(String[] args) throws IOException {
        int pid = args.length > 0 ? Integer.parseInt(args[0]) : 4242;
        String name = args.length > 1 ? args[1] : "com.example.game";
        RootDaemon daemon = new RootDaemon(pid, name);
        daemon.start();
        System.out.println("root daemon stand-in: game " + pid + " " + name + ", ints at " + address(0)
                + ", commands on port " + COMMAND_PORT + ", events to port " + EVENT_PORT);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("quit")) {
            try {
                daemon.console(line);
            } catch (RuntimeException e) {
                System.out.println("bad line: " + e);
            }
        }
        daemon.close();
    }
}
