/*
 * Runs downloads as DownloadTask jobs on a shared three-thread pool and keeps each task in a map
 * under the id of its link and path. The context must be set, through getBuilder, setup or the
 * first download, before tasks write files. load makes the pool; start also marks the engine ready
 * and runs the callbacks queued by runWhenReady. Status, progress and pause calls look tasks up by
 * id, and clear forgets a task and removes its files. Here the task map, ready flag and listener
 * list are read and changed under the class lock.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The download engine. Tasks are known by the id DownloadFileUtils.generateId gives for a link and
 * a path, and report FileDownloader's status codes: 1/2/3/5/6 active, -1 error, -2 paused, -3
 * completed, 10/11 queued, 0 unknown. A task not run in this process, or finished with its file
 * removed since, is judged by its files: the finished file means -3, a partial file -2.
 */
public final class DownloadEngine {
    private static DownloadEngine instance;
    /**
     * The application context used to start DownloadService; setup replaces it each time it is
     * called.
     */
    static Context context;
    static DownloadEngineConfig.Builder config;
    /**
     * A task stays here after it ends, until clear removes it, so its status and byte counts
     * remain readable.
     */
    static final HashMap<Integer, DownloadTask> tasks = new HashMap<>();
    private static ExecutorService executor;
    private static boolean ready;
    /**
     * Callbacks added before start are run once by it and removed; one added through addListener
     * after start is never run.
     */
    private static final ArrayList<Runnable> listeners = new ArrayList<>();

    private DownloadEngine() {
    }

    public static synchronized DownloadEngine getInstance() {
        if (instance == null) {
            instance = new DownloadEngine();
        }
        return instance;
    }

    /**
     * Only creates the instance; the pool is made by load.
     */
    public static void init() {
        getInstance();
    }

    /**
     * Keeps the application context the downloads write with, and returns the builder that
     * VDApplication fills in.
     */
    public static DownloadEngineConfig.Builder getBuilder(Context ctx) {
        setup(ctx);
        config = new DownloadEngineConfig.Builder();
        return config;
    }

    public static void setup(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static synchronized boolean isLoaded() {
        return executor != null;
    }

    /**
     * Creates the pool the downloads run on, three at a time.
     */
    public static synchronized void load() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(3);
        }
    }

    /**
     * Marks the engine ready and runs the listeners that waited for it.
     */
    public static void start() {
        load();
        ArrayList<Runnable> waiting;
        // The list is copied and cleared under the lock and the callbacks run outside it, so a
        // callback can call back into the engine.
        synchronized (DownloadEngine.class) {
            ready = true;
            waiting = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable runnable : waiting) {
            runnable.run();
        }
    }

    public static synchronized boolean isReady() {
        return ready;
    }

    public static synchronized void addListener(Runnable listener) {
        listeners.add(listener);
    }

    public static void runWhenReady(Runnable runnable) {
        // When ready, the runnable runs on the caller's thread; otherwise it runs later on the
        // thread that calls start.
        if (isReady()) {
            runnable.run();
        } else {
            addListener(runnable);
        }
    }

    /**
     * Queues the record's download, or resumes it from its partial file. A task that is already
     * active is left running; one paused while its run still ends gets a new run.
     */
    public static void download(Context ctx, ModelVideo record) {
        // An existing context is not replaced here, only a missing one is set.
        if (context == null) {
            setup(ctx);
        }
        // Makes sure the pool exists even if start was never called.
        load();
        String path = record.getFilePath(ctx);
        int id = DownloadFileUtils.generateId(record.getDownloadLink(), path);
        DownloadTask task;
        synchronized (DownloadEngine.class) {
            task = tasks.get(id);
            // A task that is running and not paused keeps its place; a paused one, even if its run
            // has not yet ended, is replaced.
            if (task != null && task.isActive() && !task.paused) {
                return;
            }
            task = new DownloadTask(record, path, task);
            tasks.put(id, task);
        }
        // Queued (10) is set before execution so lookups show the task waiting until a pool thread
        // takes it; with three threads, a fourth download waits here.
        task.status = 10;
        executor.execute(task);
        // Called for every download; because these starts carry an intent, DownloadService does
        // not run resumePending again.
        context.startService(new Intent(context, DownloadService.class));
    }

    private static synchronized DownloadTask getTask(int id) {
        return tasks.get(id);
    }

    public static byte getStatus(String url, String path) {
        return getStatus(DownloadFileUtils.generateId(url, path), path);
    }

    public static byte getStatus(int id, String path) {
        DownloadTask task = getTask(id);
        // A finished task whose file was removed since is judged by its files again.
        if (task != null && (task.getStatus() != -3 || new File(task.getPath()).exists())) {
            return task.getStatus();
        }
        // Without a task or a path the status is unknown.
        if (path == null) {
            return 0;
        }
        // For example, with no task, an existing video.mp4 gives -3, only video.mp4.temp gives -2,
        // and neither gives 0.
        if (new File(path).exists()) {
            return -3;
        }
        if (new File(DownloadFileUtils.getPartialPath(path)).exists()) {
            return -2;
        }
        return 0;
    }

    public static long getSoFar(int id) {
        DownloadTask task = getTask(id);
        // 0 when no task is known, which covers tasks never run in this process and tasks that
        // were cleared.
        return task == null ? 0 : task.getSoFarBytes();
    }

    public static long getTotal(int id) {
        DownloadTask task = getTask(id);
        return task == null ? 0 : task.getTotalBytes();
    }

    public static void pause(int id) {
        DownloadTask task = getTask(id);
        if (task != null) {
            task.pause();
        }
    }

    public static void pauseAll() {
        ArrayList<DownloadTask> all;
        // Tasks are copied under the lock and paused outside it, so pausing never holds the engine
        // lock.
        synchronized (DownloadEngine.class) {
            all = new ArrayList<>(tasks.values());
        }
        for (DownloadTask task : all) {
            task.pause();
        }
    }

    /**
     * Stops and forgets the task, and deletes the file at path with its partial file.
     */
    public static void clear(int id, String path) {
        DownloadTask task;
        synchronized (DownloadEngine.class) {
            // Removed first, so later lookups no longer find the task; it is then paused.
            task = tasks.remove(id);
        }
        if (task != null) {
            task.pause();
        }
        // A missing file is not an error: File.delete just returns false.
        new File(path).delete();
        new File(DownloadFileUtils.getPartialPath(path)).delete();
    }
}
