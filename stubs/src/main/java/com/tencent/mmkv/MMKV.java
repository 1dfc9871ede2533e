// Stand-in for MMKV (served only with an Android-native store): the members MMKVUtils calls, kept in
// the app's SharedPreferences "mmkv", so values outlive the instance.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.util.Set;

public class MMKV {
  private static Context sContext;

  public static void initialize(Context context) {
    sContext = context.getApplicationContext();
  }

  public static MMKV defaultMMKV() {
    if (sContext == null) {
      throw new IllegalStateException("MMKV.initialize() was not called");
    }
    return new MMKV();
  }

  private SharedPreferences prefs() {
    return sContext.getSharedPreferences("mmkv", Context.MODE_PRIVATE);
  }

  /**
   * Reports true as soon as apply has queued the write, which reaches disk in the background, so a
   * failed write still reads as success; MMKV's encode returns whether the write succeeded.
   */
  private boolean put(SharedPreferences.Editor editor) {
    editor.apply();
    return true;
  }

  public boolean encode(String key, int value) {
    return put(prefs().edit().putInt(key, value));
  }

  public boolean encode(String key, boolean value) {
    return put(prefs().edit().putBoolean(key, value));
  }

  public boolean encode(String key, String value) {
    return put(prefs().edit().putString(key, value));
  }

  public boolean encode(String key, float value) {
    return put(prefs().edit().putFloat(key, value));
  }

  public boolean encode(String key, long value) {
    return put(prefs().edit().putLong(key, value));
  }

  public boolean encode(String key, double value) {
    return put(prefs().edit().putLong(key, Double.doubleToRawLongBits(value)));
  }

  public boolean encode(String key, byte[] value) {
    return encode(key, value == null ? null : Base64.encodeToString(value, Base64.NO_WRAP));
  }

  public boolean encode(String key, Set<String> value) {
    return put(prefs().edit().putStringSet(key, value));
  }

  public boolean encode(String key, Parcelable value) {
    if (value == null) {
      return encode(key, (String) null);
    }
    Parcel parcel = Parcel.obtain();
    value.writeToParcel(parcel, 0);
    byte[] bytes = parcel.marshall();
    parcel.recycle();
    return encode(key, bytes);
  }

  public int decodeInt(String key, int defaultValue) {
    return prefs().getInt(key, defaultValue);
  }

  public boolean decodeBool(String key, boolean defaultValue) {
    return prefs().getBoolean(key, defaultValue);
  }

  public float decodeFloat(String key, float defaultValue) {
    return prefs().getFloat(key, defaultValue);
  }

  public long decodeLong(String key, long defaultValue) {
    return prefs().getLong(key, defaultValue);
  }

  public double decodeDouble(String key, double defaultValue) {
    SharedPreferences p = prefs();
    return p.contains(key) ? Double.longBitsToDouble(p.getLong(key, 0)) : defaultValue;
  }

  public String decodeString(String key, String defaultValue) {
    return prefs().getString(key, defaultValue);
  }

  public byte[] decodeBytes(String key) {
    String s = prefs().getString(key, null);
    return s == null ? null : Base64.decode(s, Base64.NO_WRAP);
  }

  public Set<String> decodeStringSet(String key, Set<String> defaultValue) {
    return prefs().getStringSet(key, defaultValue);
  }

  @SuppressWarnings("unchecked")
  public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
    byte[] bytes = decodeBytes(key);
    if (bytes == null || tClass == null) {
      return null;
    }
    Parcel parcel = Parcel.obtain();
    try {
      parcel.unmarshall(bytes, 0, bytes.length);
      parcel.setDataPosition(0);
      return ((Parcelable.Creator<T>) tClass.getField("CREATOR").get(null)).createFromParcel(parcel);
    } catch (ReflectiveOperationException e) {
      throw new IllegalArgumentException(tClass + " has no CREATOR", e);
    } finally {
      parcel.recycle();
    }
  }

  public void removeValueForKey(String key) {
    put(prefs().edit().remove(key));
  }

  public void clearAll() {
    put(prefs().edit().clear());
  }

  public int getInt(String key, int defaultValue) {
    return decodeInt(key, defaultValue);
  }

  public String getString(String key, String defaultValue) {
    return decodeString(key, defaultValue);
  }

  public MMKV putInt(String key, int value) {
    encode(key, value);
    return this;
  }

  public MMKV putString(String key, String value) {
    encode(key, value);
    return this;
  }

  public MMKV remove(String key) {
    removeValueForKey(key);
    return this;
  }

  public boolean commit() {
    return prefs().edit().commit();
  }
}
