// Stand-in for PdfViewPager's PDFPagerAdapter (es.voghdev.pdfviewpager.library, not served by the
// registry): one page per page of a PDF file, each rendered by PdfRenderer into an ImageView.
package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

public class PDFPagerAdapter extends PagerAdapter {
  private static final Pattern PAGE_OBJECT = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");
  private static final Pattern OBJECT_STREAM = Pattern.compile("/ObjStm[^>]*>>\\s*stream\\r?\\n");

  private final Context mContext;
  private final float mScale;
  private final View.OnClickListener mOnPageClickListener;
  private ParcelFileDescriptor mFd;
  private PdfRenderer mRenderer;
  private int mCount;

  /** A relative path names a file in the cache dir, where RemotePDFViewPager downloads. */
  private PDFPagerAdapter(Context context, String pdfPath, float scale,
      View.OnClickListener onPageClickListener) {
    mContext = context;
    mScale = scale;
    mOnPageClickListener = onPageClickListener;
    File file = new File(pdfPath);
    if (!file.isAbsolute()) {
      file = new File(context.getCacheDir(), pdfPath);
    }
    try {
      mFd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
      mRenderer = new PdfRenderer(mFd);
      mCount = mRenderer.getPageCount();
    } catch (IOException | RuntimeException | LinkageError e) {
      // No renderer (e.g. no native PDF library on the host): count the file's page objects.
      close();
      mCount = countPages(file);
    }
  }

  /** Counts the page objects, also those in compressed object streams (PDF 1.5+). */
  private static int countPages(File file) {
    try {
      byte[] pdf = Files.readAllBytes(file.toPath());
      String text = new String(pdf, StandardCharsets.ISO_8859_1);
      int count = countPages(text);
      Matcher objectStream = OBJECT_STREAM.matcher(text);
      while (objectStream.find()) {
        Inflater inflater = new Inflater();
        inflater.setInput(pdf, objectStream.end(), pdf.length - objectStream.end());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        try {
          for (int n; (n = inflater.inflate(buf)) > 0; ) {
            out.write(buf, 0, n);
          }
          count += countPages(out.toString(StandardCharsets.ISO_8859_1.name()));
        } catch (DataFormatException ignored) {
          // Not a Flate stream: it holds no page objects this can read.
        } finally {
          inflater.end();
        }
      }
      return count;
    } catch (IOException e) {
      return 0;
    }
  }

  private static int countPages(String text) {
    Matcher m = PAGE_OBJECT.matcher(text);
    int count = 0;
    while (m.find()) {
      count++;
    }
    return count;
  }

  @Override
  public int getCount() {
    return mCount;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    ImageView imageView = new ImageView(mContext);
    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    imageView.setOnClickListener(mOnPageClickListener);
    // Without a renderer the page stays an empty ImageView, so pages counted from the file show
    // nothing, where PDFPagerAdapter shows the rendered page.
    if (mRenderer != null) {
      try (PdfRenderer.Page page = mRenderer.openPage(position)) {
        int width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * mScale);
        int height = width * page.getHeight() / page.getWidth();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        imageView.setImageBitmap(bitmap);
      }
    }
    container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT);
    return imageView;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }

  public void close() {
    try {
      if (mRenderer != null) {
        mRenderer.close();
        mRenderer = null;
      }
      if (mFd != null) {
        mFd.close();
        mFd = null;
      }
    } catch (IOException ignored) {
      // Closing frees the file; nothing is left to do when that fails.
    }
  }

  public static class Builder {
    private final Context mContext;
    private String mPdfPath;
    private float mScale = 1f;
    private View.OnClickListener mOnPageClickListener;

    public Builder(Context context) {
      mContext = context;
    }

    public Builder setPdfPath(String pdfPath) {
      mPdfPath = pdfPath;
      return this;
    }

    /** The rendered page width, as a multiple of the screen width. */
    public Builder setScale(float scale) {
      mScale = scale;
      return this;
    }

    public Builder setOnPageClickListener(View.OnClickListener listener) {
      mOnPageClickListener = listener;
      return this;
    }

    public PDFPagerAdapter create() {
      return new PDFPagerAdapter(mContext, mPdfPath, mScale, mOnPageClickListener);
    }
  }
}
