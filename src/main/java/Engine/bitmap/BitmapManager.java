/*
 * Loads PNG bitmaps from app assets, a file-system path, the classpath or Android resources by ID,
 * and keeps them in a size-bounded LRU memory cache keyed by strings. The getters first look in
 * the cache, then fall back to a synchronized loader that picks the source from mDataPath and
 * stores any non-null result back. Preload methods fill the cache for lists or ranges of IDs,
 * directly or on an AsyncTask, and recycle methods drop entries. The instance last constructed or
 * given setContext is exposed statically through getInstance, and the cache exists only after a
 * Context constructor or setContext has run.
 */
package Engine.bitmap;

import Engine.util.StreamUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.util.LruCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BitmapManager {

	/**
	 * Set by every constructor and by setContext, so getInstance returns whichever instance was
	 * created or re-contexted last.
	 */
	private static BitmapManager uniqueInstance;
	private Context context;
	/**
	 * Static, so shared by all instances; prefixed to every asset, file and classpath path, e.g.
	 * "img/" + "bg" + 3 + ".png" gives "img/bg3.png".
	 */
	private static String sAssetBasePath = "";

	/**
	 * Prefix of cache keys for resource-ID bitmaps; the ID is appended in decimal, e.g. resId 42
	 * gives key "R_drawable42".
	 */
	public static final String ResIdString = "R_drawable";

	/**
	 * One options object shared by all decodes; its inPurgeable flag is rewritten before each
	 * decode, which is why the two loader entry points are synchronized.
	 */
	private BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

	/**
	 * Byte limits for the cache budget: requests outside 5–50 MB are rejected by
	 * setBitmapCacheSize and the current size (15 MB unless changed) is kept.
	 */
	private static final int MIN_MEM_CACHE_SIZE = 5 * 1024 * 1024;
	private static final int MAX_MEM_CACHE_SIZE = 50 * 1024 * 1024;
	private static final int DEFAULT_MEM_CACHE_SIZE = 15 * 1024 * 1024;

	private int mMemoryCacheSize = DEFAULT_MEM_CACHE_SIZE;

	/**
	 * Null until init runs from a Context constructor or setContext; the no-argument constructor
	 * leaves it null, so lookups then miss and adds are ignored.
	 */
	private LruCache<String, Bitmap> mMemoryCache = null;

	/**
	 * Chooses the source for name/ID loads; resource-ID loads ignore it.
	 */
	private DATA_PATH mDataPath = DATA_PATH.ASSET;

	public enum DATA_PATH {
		ASSET, FLASH, RES,
	}

	/**
	 * Creates an instance with no Context and no cache; setContext must be called before loads
	 * that use the cache or the asset manager.
	 */
	public BitmapManager() {
		uniqueInstance = this;
		this.decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
		this.decodeOptions.inInputShareable = true;
	}

	/**
	 * Affects later loads only; bitmaps already cached under the same keys keep being returned.
	 */
	public void setDataPath(DATA_PATH pDataPath) {
		mDataPath = pDataPath;
	}

	/**
	 * Returns null until some instance has been constructed.
	 */
	public static BitmapManager getInstance() {
		if (uniqueInstance != null) {
			return uniqueInstance;
		} else {
			return null;
		}
	}

	/**
	 * Replaces any previous cache with a new empty one, so a second setContext drops all cached
	 * entries. LruCache evicts by summing sizeOf against the budget, so both must use the same
	 * unit.
	 */
	private void init(Context context, int size) {
		mMemoryCache = new LruCache<String, Bitmap>(size) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return Utils.getBitmapSize(bitmap);
			}
		};
	}

	/**
	 * Keeps the first bitmap stored under a key and ignores nulls, so a failed decode is not
	 * cached and is retried on the next request.
	 */
	public void addBitmapToCache(String data, Bitmap bitmap) {
		if (data == null || bitmap == null || mMemoryCache == null) {
			return;
		}

		if (mMemoryCache != null && mMemoryCache.get(data) == null) {
			mMemoryCache.put(data, bitmap);
		}
	}

	/**
	 * Pure lookup: never loads, and logs each miss, including when no cache exists.
	 */
	public Bitmap getBitmapFromMemCache(String data) {
		if (mMemoryCache != null) {
			final Bitmap memBitmap = mMemoryCache.get(data);
			if (memBitmap != null) {
				return memBitmap;
			}
		}
		Log.d("BitmapManager", "Memory no hit to : " + data);
		return null;
	}

	public BitmapManager(Context context, String assetPath) {
		this(context, assetPath, DEFAULT_MEM_CACHE_SIZE);
	}

	/**
	 * The size is validated before init so the cache is built with the accepted budget; the asset
	 * path is stored as given, without the trailing-slash check of setAssetBasePath.
	 */
	public BitmapManager(Context context, String assetPath, int pBitmapCacheSize) {
		this.context = context;
		setBitmapCacheSize(pBitmapCacheSize);
		init(this.context, this.mMemoryCacheSize);
		sAssetBasePath = assetPath;
		uniqueInstance = this;
		this.decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
		this.decodeOptions.inInputShareable = true;
	}

	/**
	 * File names are appended directly, so "img" + "bg3.png" would give "imgbg3.png"; any value
	 * not empty and not ending in '/' throws and leaves the old path in place.
	 */
	public static void setAssetBasePath(String pAssetBasePath) {
		if (pAssetBasePath.endsWith("/") || pAssetBasePath.length() == 0) {

		} else {
			throw new IllegalStateException("pAssetBasePath must end with '/' or be lenght zero.");
		}
		sAssetBasePath = pAssetBasePath;
	}

	public static String getAssetBasePath() {
		return sAssetBasePath;
	}

	/**
	 * Out-of-range values only log an error, e.g. 60 MB leaves the previous size (15 MB by
	 * default); 20 MB is accepted and logged as 20.0 M.
	 */
	private void setBitmapCacheSize(int pBitmapCacheSize) {
		if (pBitmapCacheSize < MIN_MEM_CACHE_SIZE) {
			Log.e("BitmapManager", "设置MemoryCache小于5M");
		} else if (pBitmapCacheSize > MAX_MEM_CACHE_SIZE) {
			Log.e("BitmapManager", "设置MemoryCache大于50M");
		} else {
			Log.i("BitmapManager", "设置MemoryCache为:" + pBitmapCacheSize / 1024f / 1024f + " M");
			mMemoryCacheSize = pBitmapCacheSize;
		}
	}

	/**
	 * Sets the budget, then rebuilds the cache, discarding everything loaded before.
	 */
	public void setContext(Context context, int pBitmapCacheSize) {
		this.context = context;
		uniqueInstance = this;
		setBitmapCacheSize(pBitmapCacheSize);
		init(this.context, this.mMemoryCacheSize);
	}

	/**
	 * Caches under the caller's key rather than the prefix+ID key, so the same file can sit in the
	 * cache twice under different keys.
	 */
	public Bitmap getBitmapByStrAndID(String BitmapStr, int ID, String pKeyString, boolean pPurgeable) {
		Bitmap ret = null;
		if (checkBitmapIsExist(pKeyString)) {
			try {
				// May still be null if the entry was evicted after checkBitmapIsExist, in which
				// case the code falls through to loading.
				ret = mMemoryCache.get(pKeyString);
				if (ret != null) return ret;
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("BitmapManager", "getBitmapByStrAndID error!");
			}
		}
		ret = loadBitmapByStrAndID(BitmapStr, ID, pPurgeable);
		addBitmapToCache(pKeyString, ret);
		return ret;
	}

	public Bitmap getBitmapByStrAndID(String BitmapStr, int ID, boolean pPurgeable) {
		Bitmap ret = null;
		// Key is the prefix followed by the decimal ID, e.g. "bg" and 7 give "bg7", matching what
		// the preload methods store.
		String pBitmapString = BitmapStr + ID;
		if (checkBitmapIsExist(pBitmapString)) {
			try {
				ret = mMemoryCache.get(pBitmapString);
				if (ret != null) return ret;
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("BitmapManager", "getBitmapByStrAndID error!");
			}
		}
		ret = loadBitmapByStrAndID(BitmapStr, ID, pPurgeable);
		addBitmapToCache(pBitmapString, ret);
		return ret;
	}

	public Bitmap getBitmapByResId(int resId, boolean pPurgeable) {
		Bitmap ret = null;
		// Uses the R_drawable key, the same one loadBitmapByResId(int...) fills, so preloaded
		// resources are hits here.
		String pBitmapString = ResIdString + resId;
		if (checkBitmapIsExist(pBitmapString)) {
			try {
				ret = mMemoryCache.get(pBitmapString);
				if (ret != null) return ret;
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("BitmapManager", "getBitmapByResId error!");
			}
		}
		ret = loadBitmapByResId(resId, pPurgeable);
		addBitmapToCache(pBitmapString, ret);
		return ret;
	}

	public Bitmap getBitmapByResId(int resId, String pKeyString, boolean pPurgeable) {
		Bitmap ret = null;
		if (checkBitmapIsExist(pKeyString)) {
			try {
				ret = mMemoryCache.get(pKeyString);
				if (ret != null) return ret;
			} catch (Exception e) {
				e.printStackTrace();
				Log.e("BitmapManager", "getBitmapByResId error!");
			}
		}
		ret = loadBitmapByResId(resId, pPurgeable);
		addBitmapToCache(pKeyString, ret);

		return ret;
	}

	/**
	 * Defaults to purgeable decoding, as do the other short overloads.
	 */
	public Bitmap getBitmapByResId(int resId) {
		return getBitmapByResId(resId, true);
	}

	/**
	 * An empty prefix makes key and file name the bare ID, e.g. 5 gives key "5" and file "5.png"
	 * under the base path.
	 */
	public Bitmap getBitmapByID(int ID) {
		return getBitmapByStrAndID("", ID, true);
	}

	public Bitmap getBitmapByID(int ID, boolean pPurgeable) {
		return getBitmapByStrAndID("", ID, pPurgeable);
	}

	public Bitmap getBitmapByName(String BitmapName) {
		return getBitmapByName(BitmapName, true);
	}

	/**
	 * Splits at the first run of non-digits and the first run of digits, e.g. "bg12" gives prefix
	 * "bg", ID 12; "icon" gives ID 0 and file "icon0.png"; "12bg" also resolves to "bg12". A digit
	 * run too long for an int makes parseInt throw NumberFormatException out of this method.
	 */
	public Bitmap getBitmapByName(String BitmapName, boolean pPurgeable) {
		String prefix = getNotNumber(BitmapName);
		String StrId = getNumbers(BitmapName);
		int id = 0;
		if (StrId.equals("")) {
			id = 0;
		} else {
			id = Integer.parseInt(StrId);
		}
		if (id < 0) {
			return null;
		} else {
			return getBitmapByStrAndID(prefix, id, pPurgeable);
		}
	}

	/**
	 * Synchronized with loadBitmapByResId(int, boolean) on the instance, so decodes from
	 * background tasks and callers run one at a time and none sees another's inPurgeable setting.
	 */
	private synchronized Bitmap loadBitmapByStrAndID(String BitmapStr, int ID, boolean pPurgeable) {
		Bitmap ret = null;
		switch (mDataPath) {
			case ASSET:
				ret = loadBitmapFromAssets(BitmapStr, ID, pPurgeable);
				break;
			case FLASH:
				ret = loadBitmapFromFlash(BitmapStr, ID, pPurgeable);
				break;
			case RES:
				ret = loadBitmapFromResource(BitmapStr, ID, pPurgeable);
				break;
		}
		return ret;
	}

	private  Bitmap loadBitmapFromFlash(String BitmapStr, int ID, boolean pPurgeable) {
		Bitmap ret = null;
		FileInputStream fileInputStream = null;
		// Here the base path is a file-system directory, e.g. "/data/img/" + "bg" + 3 + ".png".
		String path = sAssetBasePath + BitmapStr + ID + ".png";
		File file = new File(path);
		// A missing file is logged and null returned rather than throwing.
		if (file.exists()) {
			try {
				// Non-purgeable loads also log their path at error level.
				if (pPurgeable) {
					this.decodeOptions.inPurgeable = true;
				} else {
					this.decodeOptions.inPurgeable = false;
					Log.e("---------------------", path);
				}
				fileInputStream = new FileInputStream(file);
				ret = BitmapFactory.decodeStream(fileInputStream, null, this.decodeOptions);
			} catch (Exception e) {
				Log.e("Failed loading Bitmap in flash: " + path, "" + e);
			} finally {
				StreamUtils.close(fileInputStream);
			}
		} else {
			Log.e("BitmapManager", "从路径 : " + path + " 没有发现文件");
		}
		return ret;
	}

	private Bitmap loadBitmapFromResource(String BitmapStr, int ID, boolean pPurgeable) {
		Bitmap ret = null;
		InputStream is = null;
		String path = sAssetBasePath + BitmapStr + ID + ".png";
		try {
			if (pPurgeable) {
				this.decodeOptions.inPurgeable = true;
			} else {
				this.decodeOptions.inPurgeable = false;
				Log.e("---------------------", path);
			}
			is = this.getClass().getResourceAsStream(path);
			ret = BitmapFactory.decodeStream(is, null, this.decodeOptions);
		} catch (Exception e) {
			Log.e("Failed loading Bitmap in res : " + path, "" + e);
		} finally {
			StreamUtils.close(is);
		}
		return ret;
	}

	private Bitmap loadBitmapFromAssets(String BitmapStr, int ID, boolean pPurgeable) {
		Bitmap ret = null;
		InputStream is = null;
		try {
			if (pPurgeable) {
				this.decodeOptions.inPurgeable = true;
			} else {
				this.decodeOptions.inPurgeable = false;
				String pPath = sAssetBasePath + BitmapStr + ID + ".png";
				Log.e("---------------------", pPath);
			}
			is = this.context.getAssets().open(sAssetBasePath + BitmapStr + ID + ".png");
			ret = BitmapFactory.decodeStream(is, null, this.decodeOptions);
		} catch (IOException e) {
			Log.e("Failed loading Bitmap in Source. AssetPath: " + sAssetBasePath + "\\" + BitmapStr + ID, "" + e);
		} finally {
			StreamUtils.close(is);
		}
		return ret;
	}

	/**
	 * Decodes the resource's raw bytes with the shared options; any exception, e.g. an unknown ID,
	 * is logged with the ID in hex and yields null.
	 */
	private synchronized Bitmap loadBitmapByResId(int resId, boolean pPurgeable) {
		Bitmap ret = null;
		InputStream is = null;
		try {
			if (pPurgeable) {
				this.decodeOptions.inPurgeable = true;
			} else {
				this.decodeOptions.inPurgeable = false;
				Log.e("---------------------", ResIdString + ("0x" + encodeHex(resId)));
			}
			is = this.context.getResources().openRawResource(resId);
			ret = BitmapFactory.decodeStream(is, null, this.decodeOptions);
		} catch (Exception e) {
			Log.e("Failed loading Bitmap in Source res drawable :" + ResIdString + ("0x" + encodeHex(resId)), "" + e);
		} finally {
			StreamUtils.close(is);
		}
		return ret;
	}

	/**
	 * Preloads each listed resource not yet cached; the loader catches its own errors, so a failed
	 * decode leaves that ID uncached but still returns true. Exactly two int arguments select the
	 * range overload below instead.
	 */
	public boolean loadBitmapByResId(int... resId) {
		for (int id : resId) {
			String pBitmapString = ResIdString + id;
			if (!checkBitmapIsExist(pBitmapString)) {
				try {
					Bitmap bm = loadBitmapByResId(id, true);
					addBitmapToCache(pBitmapString, bm);
				} catch (Exception e) {
					Log.e("loadBitmapByResId", ResIdString + ("0x" + encodeHex(id)));
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Loads consecutive IDs, e.g. firstResId 100 and total 3 load 100, 101 and 102; a total of
	 * zero or less loads nothing and returns true.
	 */
	public boolean loadBitmapByResId(int firstResId, int total) {
		for (int i = 0; i < total; i++) {
			String pBitmapString = ResIdString + (firstResId + i);
			if (!checkBitmapIsExist(pBitmapString)) {
				try {
					Bitmap bm = loadBitmapByResId(firstResId + i, true);
					addBitmapToCache(pBitmapString, bm);
				} catch (Exception e) {
					Log.e("loadBitmapByResId", ResIdString + ("0x" + encodeHex(firstResId + i)));
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Returns true as soon as the task is scheduled; whether any bitmap loaded is not reported.
	 * Two ints after the string pick this range version, e.g. ("bg", 1, 3) loads bg1 to bg3.
	 */
	public boolean AsyncTaskLoadBitmap(final String BitmapStr, final int FirstID, final int Total) {
		try {
			new AsyncTask<Integer, Integer, String>() {
				@Override
				protected String doInBackground(Integer... params) {
					loadBitmapByStrAndID(BitmapStr, FirstID, Total);
					return BitmapStr;
				}
			}.execute();
			return true;
		} catch (Exception e) {
			Log.e("AsyncTaskLoadBitmap", BitmapStr + FirstID + ".png Total" + Total);
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * The callback runs on the main thread after the background load finishes, whether or not
	 * every bitmap loaded.
	 */
	public boolean AsyncTaskLoadBitmap(final String BitmapStr, final int FirstID, final int Total, final AsyncTaskCallback callback) {
		try {
			new AsyncTask<Integer, Integer, String>() {
				@Override
				protected String doInBackground(Integer... params) {
					loadBitmapByStrAndID(BitmapStr, FirstID, Total);
					return BitmapStr;
				}

				@Override
				protected void onPostExecute(String result) {
					callback.AsyncTaskFinish();
				}
			}.execute();
			return true;
		} catch (Exception e) {
			Log.e("AsyncTaskLoadBitmap", BitmapStr + FirstID + ".png Total" + Total);
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Range over bare numeric names, e.g. (1, 3) loads 1.png to 3.png; called with exactly two
	 * ints, this overload wins over the varargs one.
	 */
	public boolean AsyncTaskLoadBitmap(final int FirstID, final int Total) {
		try {
			new AsyncTask<Integer, Integer, String>() {
				@Override
				protected String doInBackground(Integer... params) {
					loadBitmapByStrAndID("", FirstID, Total);
					return null;
				}
			}.execute();
			return true;
		} catch (Exception e) {
			Log.e("AsyncTaskLoadBitmap", FirstID + ".png Total" + Total);
			e.printStackTrace();
			return false;
		}
	}

	public boolean AsyncTaskLoadBitmap(final String BitmapStr, final int... BitmapID) {
		try {
			new AsyncTask<Integer, Integer, String>() {
				@Override
				protected String doInBackground(Integer... params) {
					loadBitmapByStrAndID(BitmapStr, BitmapID);
					return null;
				}
			}.execute();
			return true;
		} catch (Exception e) {
			Log.e("AsyncTaskLoadBitmap", BitmapStr + BitmapID + ".png Total" + BitmapID.length);
			e.printStackTrace();
			return false;
		}
	}

	public boolean AsyncTaskLoadBitmap(final int... BitmapID) {
		try {
			new AsyncTask<Integer, Integer, String>() {
				@Override
				protected String doInBackground(Integer... params) {
					loadBitmapByStrAndID("", BitmapID);
					return null;
				}
			}.execute();
			return true;
		} catch (Exception e) {
			Log.e("AsyncTaskLoadBitmap", BitmapID + ".png Total" + BitmapID.length);
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Each name is preloaded under its full text as key; parse errors are caught per name inside
	 * loadBitmapByName.
	 */
	public boolean AsyncTaskLoadBitmap(final String... BitmapName) {
		try {
			new AsyncTask<Integer, Integer, String>() {
				@Override
				protected String doInBackground(Integer... params) {
					for (String i : BitmapName) {
						loadBitmapByName(i);
					}
					return null;
				}
			}.execute();
			return true;
		} catch (Exception e) {
			Log.e("AsyncTaskLoadBitmap", BitmapName + ".png Total" + BitmapName.length);
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * LruCache.evictAll only drops references; the bitmaps are not recycled here. With no cache,
	 * the NullPointerException is caught and false returned.
	 */
	public boolean recycleAllBitmap() {
		boolean ret = true;
		try {
			mMemoryCache.evictAll();
		} catch (Exception e) {
			e.printStackTrace();
			ret = false;
		}
		return ret;
	}

	/**
	 * Stops at the first exception and returns false, leaving earlier IDs cached; a load that
	 * merely returns null is skipped and the result stays true.
	 */
	public boolean loadBitmapByStrAndID(String BitmapStr, int... ID) {
		Bitmap bm = null;
		for (int id : ID) {
			String pBitmapString = BitmapStr + id;
			try {
				if (!checkBitmapIsExist(pBitmapString)) {
					bm = loadBitmapByStrAndID(BitmapStr, id, true);
					addBitmapToCache(pBitmapString, bm);
				}
			} catch (Exception e) {
				Log.e("loadBitmapByStrAndID", BitmapStr + id);
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}

	/**
	 * Reports presence in memory only; false says nothing about whether the file exists.
	 */
	public boolean checkBitmapIsExist(String pBitmapString) {
		boolean ret = false;
		try {
			Bitmap bm = getBitmapFromMemCache(pBitmapString);
			if (bm != null) {
				ret = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("BitmapManager", "checkBitmap error!");
		}
		return ret;
	}

	public boolean loadBitmapByID(int... ID) {
		return loadBitmapByStrAndID("", ID);
	}

	/**
	 * The cache key is the full name as given, while the file is found by prefix and ID, e.g.
	 * "bg12" is stored under "bg12" and read from bg12.png. Any exception, including an oversized
	 * number, is caught and returns false.
	 */
	public boolean loadBitmapByName(String pName) {
		boolean success = true;
		try {
			String prefix = getNotNumber(pName);
			String StrId = getNumbers(pName);
			int id = 0;
			if (StrId.equals("")) {
				id = 0;
			} else {
				id = Integer.parseInt(StrId);
			}
			if (!checkBitmapIsExist(pName)) {
				Bitmap bm = loadBitmapByStrAndID(prefix, id, true);
				addBitmapToCache(pName, bm);
			}
		} catch (Exception e) {
			Log.e("loadBitmapByName", pName);
			e.printStackTrace();
			success = false;
		}
		return success;
	}

	/**
	 * Stops at the first name that fails and returns false; earlier names stay cached.
	 */
	public boolean loadBitmapByName(String... BitmapName) {
		for (String name : BitmapName) {
			try {
				if (!loadBitmapByName(name)) {
					return false;
				}
			} catch (Exception e) {
				Log.e("loadBitmapByName", name);
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}

	/**
	 * Recycles, then removes, each cached bitmap in the range, so the cache never returns a
	 * recycled one; misses are skipped, and an exception only affects that ID.
	 */
	public void recycleBitmapByStrAndID(String pBitmapStr, int pFirstID, int pTotal) {
		for (int i = 0; i < pTotal; i++) {
			try {
				if (getBitmapFromMemCache(pBitmapStr + (pFirstID + i)) != null) {
					mMemoryCache.get(pBitmapStr + (pFirstID + i)).recycle();
					mMemoryCache.remove(pBitmapStr + (pFirstID + i));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Each ID must already be cached; like the range variant, it recycles before removing.
	 */
	public void recycleBitmapByResID(int... pResID) {
		for (int id : pResID) {
			mMemoryCache.get(ResIdString + id).recycle();
			mMemoryCache.remove(ResIdString + id);
		}
	}

	/**
	 * Key and ID advance together, e.g. ("bg", 10, 2) loads bg10 and bg11; the first exception
	 * returns false.
	 */
	public boolean loadBitmapByStrAndID(String BitmapStr, int FirstID, int Total) {
		boolean ret = true;
		for (int i = 0; i < Total; i++) {
			String pBitmapString = BitmapStr + (FirstID + i);
			try {
				if (!checkBitmapIsExist(pBitmapString)) {
					Bitmap bm = loadBitmapByStrAndID(BitmapStr, FirstID + i, true);
					addBitmapToCache(pBitmapString, bm);
				}
			} catch (Exception e) {
				Log.e("loadBitmapByStrAndID", BitmapStr + (FirstID + i));
				e.printStackTrace();
				return false;
			}
		}
		return ret;
	}

	public boolean loadBitmapByID(int FirstID, int Total) {
		return loadBitmapByStrAndID("", FirstID, Total);
	}

	public void releaseALL() {
		recycleAllBitmap();
	}

	/**
	 * Returns the first run of digits, or "" if none, e.g. "a1b22" gives "1".
	 */
	public static String getNumbers(String text) {
		String target = "";
		Pattern p = Pattern.compile("\\d+");
		Matcher m = p.matcher(text);
		if (m.find()) {
			target = m.group(0);
		}
		return target;
	}

	/**
	 * Returns the first run of non-digits, e.g. "a1b22" gives "a" and "12bg" gives "bg".
	 */
	public static String getNotNumber(String text) {
		String target = "";
		Pattern p = Pattern.compile("\\D+");
		Matcher m = p.matcher(text);
		if (m.find()) {
			target = m.group(0);
		}
		return target;
	}

	/**
	 * Formats an int in lowercase hex for log messages, e.g. 255 gives "ff".
	 */
	public static String encodeHex(int i) {
		StringBuffer buf = new StringBuffer(8);

		String tmp = Long.toString((long)(i & 0xFFFFFFFF), 16);

		buf.append(tmp);

		return buf.toString();
	}

}
