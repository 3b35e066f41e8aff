// Stand-in for the Trustlook cloud scan client (not served by any registry; no cloud service here): it scans for
// real on this machine, looking each installed app's APK SHA-256 up in a local list of known-bad hashes.
package com.trustlook.sdk.cloudscan;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.trustlook.sdk.data.AppInfo;
import com.trustlook.sdk.data.Region;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The known-bad list is the file {@link #badHashFile(Context)}: one app a line, "sha256-hex virus-name".
 * It ships absent (empty); a test or a run fills it.
 */
public class b_2 {
    public static final int ERROR_LIST = 1;

    private final Context context;
    private final Region region;
    private final int connectTimeout;
    private final int socketTimeout;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean cancelled;

    private b_2(c_2 builder) {
        context = builder.context;
        region = builder.region;
        connectTimeout = builder.connectTimeout;
        socketTimeout = builder.socketTimeout;
    }

    public static File badHashFile(Context context) {
        return new File(context.getFilesDir(), "known_bad_apk_sha256.txt");
    }

    /** Starts a scan of the installed apps on a worker thread; the listener is called on the main thread. */
    public void M(final com.trustlook.sdk.cloudscan.c_2 listener) {
        cancelled = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                scan(listener);
            }
        }, "cloudscan").start();
    }

    /** Cancels a running scan. */
    public void B() {
        cancelled = true;
    }

    private void scan(final com.trustlook.sdk.cloudscan.c_2 listener) {
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.a();
            }
        });
        final Map<String, String> bad;
        final List<PackageInfo> packages;
        try {
            bad = loadBadHashes();
            packages = context.getPackageManager().getInstalledPackages(0);
        } catch (final IOException | RuntimeException e) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.b(ERROR_LIST, e.toString());
                }
            });
            return;
        }
        PackageManager pm = context.getPackageManager();
        final List<AppInfo> results = new ArrayList<>();
        final int total = packages.size();
        for (int i = 0; i < total; i++) {
            if (cancelled) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.e();
                    }
                });
                return;
            }
            PackageInfo pi = packages.get(i);
            String label = pi.applicationInfo != null ? String.valueOf(pi.applicationInfo.loadLabel(pm)) : pi.packageName;
            String hash = pi.applicationInfo != null ? sha256(pi.applicationInfo.sourceDir) : null;
            String virus = hash != null ? bad.get(hash) : null;
            final AppInfo info = new AppInfo(pi.packageName, label, hash, virus != null ? 10 : 0, virus != null ? virus : "");
            results.add(info);
            final int current = i + 1;
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.d(current, total, info);
                }
            });
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.c(results);
            }
        });
    }

    private Map<String, String> loadBadHashes() throws IOException {
        Map<String, String> bad = new HashMap<>();
        File file = badHashFile(context);
        if (!file.exists()) {
            return bad;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] parts = line.split("\\s+", 2);
                bad.put(parts[0].toLowerCase(Locale.ROOT), parts.length > 1 ? parts[1] : "");
            }
        }
        return bad;
    }

    private static String sha256(String path) {
        if (path == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(path)) {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] buf = new byte[64 * 1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                sb.append(String.format(Locale.ROOT, "%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /** Builder of the client. */
    public static class c_2 {
        private final Context context;
        private Region region = Region.INTL;
        private int connectTimeout;
        private int socketTimeout;

        public c_2(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public c_2 e(Region region) {
            this.region = region;
            return this;
        }

        /** Connect timeout in ms (kept; this stand-in makes no connection). */
        public c_2 d(int ms) {
            connectTimeout = ms;
            return this;
        }

        /** Socket timeout in ms (kept; this stand-in makes no connection). */
        public c_2 f(int ms) {
            socketTimeout = ms;
            return this;
        }

        public b_2 c() {
            return new b_2(this);
        }
    }
}
