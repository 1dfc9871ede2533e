// What the start and the tests share: the local backend (once per JVM), the base-URL setting that points the app at it,
// Robolectric's media info for MediaPlayer and the score engine stand-in. Call start() from inside the Robolectric
// sandbox (e.g. a @Before).
package backend;

import com.dorretra.music.ui.account.AccountHelper;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

public final class Host {
  private static Backend backend;

  private Host() {}

  public static synchronized Backend start() throws IOException {
    if (backend == null) {
      backend = Backend.start();
      System.setProperty("dorretra.base.url", backend.baseUrl());
    }
    ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    // System.loadLibrary is a no-op under Robolectric: load the engine into the sandbox as a device's runtime would.
    for (String dir : System.getProperty("java.library.path").split(File.pathSeparator)) {
      File lib = new File(dir, System.mapLibraryName("jucelibtest"));
      if (lib.exists()) System.load(lib.getPath());
    }
    return backend;
  }

  /** Runs the main looper until the condition holds (the app's requests run on other threads), or fails after 20 s. */
  public static void await(BooleanSupplier condition) throws InterruptedException {
    for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); Thread.sleep(20)) {
      if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
      ShadowLooper.idleMainLooper();
    }
    ShadowLooper.idleMainLooper();
  }

  /** Signs in through the backend with the SMS code from its outbox and saves the token as the app does. */
  public static String login(String mobile) throws IOException {
    OkHttpClient client = new OkHttpClient();
    post(client, "api/verify", new FormBody.Builder().add("mobile", mobile).build());
    String token = JsonParser.parseString(post(client, "api/login", new FormBody.Builder().add("code", start().outbox(mobile))
        .add("mobile", mobile).add("device_id", "host").add("device_type", "Android").build())).getAsJsonObject().get("data").getAsString();
    AccountHelper.INSTANCE.saveLoginToken(token);
    return token;
  }

  private static String post(OkHttpClient client, String path, FormBody body) throws IOException {
    try (Response r = client.newCall(new Request.Builder().url(start().baseUrl() + path).post(body).build()).execute()) {
      return r.body().string();
    }
  }
}
