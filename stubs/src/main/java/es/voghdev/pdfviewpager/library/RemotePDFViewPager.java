// Stand-in for PdfViewPager's RemotePDFViewPager (es.voghdev.pdfviewpager.library, not served by the
// registry): a ViewPager that downloads its url into the cache dir off the main thread and reports
// progress, success or failure to the listener on the main thread.
package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RemotePDFViewPager extends ViewPager {

  public RemotePDFViewPager(Context context, String url, DownloadFile.Listener listener) {
    super(context);
    Handler main = new Handler(Looper.getMainLooper());
    new Thread(() -> {
      File dest = null;
      try {
        dest = new File(context.getCacheDir(), FileUtil.extractFileNameFromURL(url));
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
          if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
            throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
          }
          int total = conn.getContentLength();
          try (InputStream in = conn.getInputStream();
               OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            int done = 0;
            for (int n; (n = in.read(buf)) > 0; ) {
              out.write(buf, 0, n);
              done += n;
              final int progress = done;
              main.post(() -> listener.onProgressUpdate(progress, total));
            }
          }
        } finally {
          conn.disconnect();
        }
        String path = dest.getAbsolutePath();
        main.post(() -> listener.onSuccess(url, path));
      } catch (Exception e) {
        if (dest != null) {
          dest.delete();
        }
        main.post(() -> listener.onFailure(e));
      }
    }).start();
  }
}
