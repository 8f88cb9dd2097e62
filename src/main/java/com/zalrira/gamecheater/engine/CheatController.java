package com.zalrira.gamecheater.engine;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalrira.gamecheater.net.ServerConnector;
import com.zalrira.gamecheater.net.SocketConnection;
import com.zalrira.gamecheater.ui.ServiceStateListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Both channels to the root daemon. Commands go out one line each on a single I/O thread, which
 * reads one reply line each ("end" closes a list); callers that need the reply wait for it. Events
 * come in on the connection the daemon opens to ServerConnector: each line "methodName args" becomes
 * that GameCheatControl call on the main thread.
 */
public final class CheatController {

    private static final long REPLY_TIMEOUT_MS = 5000;

    private final GameCheatControl control;
    private final ServiceStateListener stateListener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ExecutorService io;
    private volatile boolean closed;
    private volatile ServerConnector server;
    private volatile SocketConnection commands;
    private volatile SocketConnection events;
    private BufferedReader replies;
    private Writer requests;
    private List tasks = new ArrayList();
    private String topName;

    public CheatController(Context context, GameCheatControl control, ServiceStateListener stateListener) {
        this.control = control;
        this.stateListener = stateListener;
    }

    /** Opens the event port, connects the command channel, then waits for the daemon on a thread. */
    public void start() {
        io = Executors.newSingleThreadExecutor();
        io.execute(new Runnable() {
            public void run() {
                try {
                    server = new ServerConnector();
                    commands = new SocketConnection(7, 1, 2, 0, ServerPort.port % 10, false);
                    replies = new BufferedReader(new InputStreamReader(commands.getInputStream(), "UTF-8"));
                    requests = new OutputStreamWriter(commands.getOutputStream(), "UTF-8");
                    new Thread(new Runnable() {
                        public void run() {
                            readEvents();
                        }
                    }, "cheat-events").start();
                } catch (IOException e) {
                    // no daemon: the float icon never shows
                }
                if (closed) {
                    close();
                }
            }
        });
    }

    private void readEvents() {
        try {
            events = server.accept();
            post(null);
            BufferedReader in = new BufferedReader(new InputStreamReader(events.getInputStream(), "UTF-8"));
            String line;
            while ((line = in.readLine()) != null) {
                post(line);
            }
        } catch (IOException e) {
            // the channel was closed
        }
    }

    /** Runs one event on the main thread; null stands for "the daemon answers". */
    private void post(final String line) {
        handler.post(new Runnable() {
            public void run() {
                if (closed) {
                    return;
                }
                if (line == null) {
                    stateListener.onStateChanged(1);
                } else {
                    dispatch(line);
                }
            }
        });
    }

    /** "methodName arg arg..." → that GameCheatControl method, arguments parsed by parameter type. */
    void dispatch(String line) {
        String[] parts = line.trim().split(" +");
        Method[] methods = GameCheatControl.class.getMethods();
        for (int m = 0; m < methods.length; m++) {
            Class[] types = methods[m].getParameterTypes();
            if (methods[m].getName().equals(parts[0]) && types.length == parts.length - 1) {
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    if (types[i] == int.class) {
                        args[i] = Integer.valueOf(parts[i + 1]);
                    } else if (types[i] == boolean.class) {
                        args[i] = Boolean.valueOf(parts[i + 1]);
                    } else {
                        args[i] = parts[i + 1];
                    }
                }
                try {
                    methods[m].invoke(control, args);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                } catch (InvocationTargetException e) {
                    throw new RuntimeException(e.getCause());
                }
                return;
            }
        }
    }

    public void close() {
        closed = true;
        if (io != null) {
            io.shutdownNow();
        }
        try {
            if (server != null) {
                server.close();
            }
            if (commands != null) {
                commands.close();
            }
            if (events != null) {
                events.close();
            }
        } catch (IOException e) {
        }
    }

    /** Sends one command on the I/O thread; the reply lines, or null when the daemon gave none. */
    private List request(final String command, final boolean list) {
        try {
            return (List) io.submit(new Callable() {
                public Object call() throws IOException {
                    return exchange(command, list);
                }
            }).get(REPLY_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            return null;
        }
    }

    /** Sends one command on the I/O thread without waiting; its result comes as an event. */
    private void send(final String command) {
        io.execute(new Runnable() {
            public void run() {
                try {
                    exchange(command, false);
                } catch (Exception e) {
                }
            }
        });
    }

    private List exchange(String command, boolean list) throws IOException {
        requests.write(command + "\n");
        requests.flush();
        List lines = new ArrayList();
        String line = replies.readLine();
        while (list && line != null && !line.equals("end")) {
            lines.add(line);
            line = replies.readLine();
        }
        if (line == null) {
            return null;
        }
        if (!list) {
            lines.add(line);
        }
        return lines;
    }

    /** The pid of the app in front, -1 when none; getTopName then gives its package name. */
    public int getTopPid() {
        List reply = request("top", false);
        topName = null;
        if (reply == null) {
            return -1;
        }
        String[] parts = ((String) reply.get(0)).split(" ");
        if (parts.length > 1) {
            topName = parts[1];
        }
        return Integer.parseInt(parts[0]);
    }

    public String getTopName() {
        return topName;
    }

    public void setValue(int value) {
        send("value " + value);
    }

    public void setSpeedMode(boolean bigger) {
        send(bigger ? "bigger" : "smaller");
    }

    public void setBlur(int value, int level) {
        send("blur " + value + " " + level);
    }

    public void resetSearch() {
        send("reset");
    }

    public void setTimescale(int ms, boolean compatible) {
        send("timescale " + ms + " " + (compatible ? 1 : 0));
    }

    public void takeScreenshot(String path) {
        send("shot " + path);
    }

    public void addAddress(String address, String value, String type) {
        send("add " + address + " " + value + " " + type);
    }

    public void writeValue(String address, int value, String type) {
        send("write " + address + " " + value + " " + type);
    }

    /** Reloads the daemon's task list into getTasks. */
    public void listTasks() {
        tasks = entries(request("tasks", true));
    }

    public List getTasks() {
        return tasks;
    }

    /** The hits of the current search. */
    public List listResults() {
        return entries(request("hits", true));
    }

    private static List entries(List lines) {
        List entries = new ArrayList();
        for (int i = 0; lines != null && i < lines.size(); i++) {
            entries.add(new TaskEntry((String) lines.get(i)));
        }
        return entries;
    }
}
