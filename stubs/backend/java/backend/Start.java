// The start: runs the launcher activity (MainActivity) under Robolectric against the local backend and prints the home screen.
package backend;

import androidx.recyclerview.widget.RecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorretra.music.databinding.ActivityMainBinding;
import com.dorretra.music.model.bean.ModuleItemData;
import com.dorretra.music.model.bean.RecommendItem;
import com.dorretra.music.ui.home.MainActivity;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class Start {
  @Before
  public void host() throws Exception {
    Host.start();
  }

  @Test
  public void run() throws Exception {
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity activity = controller.get();
    ActivityMainBinding b = (ActivityMainBinding) field(activity, "mViewBinding");
    List<?> banners = (List<?>) field(activity, "mBannerData");
    RecyclerView[] lists = {b.recyclerViewModule, b.recyclerViewMusicRecommend, b.recyclerViewSelectedTextbook, b.rvSelectedVideo};
    Host.await(() -> {
      boolean filled = !banners.isEmpty();
      for (RecyclerView rv : lists) filled &= !data(rv).isEmpty();
      return filled;
    });
    System.out.println("Home screen (" + Host.start().baseUrl() + ")");
    System.out.println("Banners: " + banners.size());
    List<String> modules = new ArrayList<>();
    for (Object m : data(b.recyclerViewModule)) modules.add(((ModuleItemData) m).getName());
    System.out.println("Modules: " + String.join(", ", modules));
    print(b.tvRecommendMusicTitle.getText(), b.recyclerViewMusicRecommend);
    print(b.tvSelectedTextbookTitle.getText(), b.recyclerViewSelectedTextbook);
    print(b.tvSelectedVideoTitle.getText(), b.rvSelectedVideo);
    controller.pause().stop().destroy();
  }

  private static void print(CharSequence title, RecyclerView rv) {
    List<String> names = new ArrayList<>();
    for (Object item : data(rv)) names.add(((RecommendItem) item).getName());
    System.out.println(title + ": " + String.join(", ", names));
  }

  private static List<?> data(RecyclerView rv) {
    return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
  }

  private static Object field(Object owner, String name) throws ReflectiveOperationException {
    Field f = owner.getClass().getDeclaredField(name);
    f.setAccessible(true);
    return f.get(owner);
  }
}
