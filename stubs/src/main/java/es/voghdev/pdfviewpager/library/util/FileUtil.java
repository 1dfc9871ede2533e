// Stand-in for PdfViewPager's FileUtil (es.voghdev.pdfviewpager.library, not served by the registry).
package es.voghdev.pdfviewpager.library.util;

public class FileUtil {

  /** The last path segment of the url, e.g. "a.pdf" for "http://host/files/a.pdf". */
  public static String extractFileNameFromURL(String url) {
    return url.substring(url.lastIndexOf('/') + 1);
  }
}
