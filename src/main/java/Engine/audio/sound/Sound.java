/*
 * Wraps one SoundPool sample owned by a SoundManager and plays it with per-channel and master
 * volume, loop count and rate. The sample is either given already loaded, or loaded lazily on the
 * first play from an assets path, falling back to a raw resource ID. Because SoundPool loads
 * asynchronously, play queues the instance in a static pending list, and one load-complete
 * listener later matches it by sample ID, registers it with the manager and plays it. The stream
 * ID of the last play is kept so that stop, pause, resume, volume, loop and rate calls reach that
 * stream. With auto-unload on, each play schedules an unload five seconds later, and the next play
 * loads the sample again.
 */
package Engine.audio.sound;

import Engine.audio.BaseAudioEntity;
import Engine.util.PrintManager;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.media.SoundPool;
import android.util.Log;
import android.util.TypedValue;

import java.io.Serializable;
import java.util.ArrayList;

public class Sound extends BaseAudioEntity implements Serializable {
    private static final long serialVersionUID = 1L;
	/**
	 * Static, so it is shared by every Sound. The listener finds entries here by sample ID,
	 * because it is one listener for the whole pool.
	 */
	private static ArrayList<Sound> mLoadSoundList = new ArrayList<Sound>();

	// ===========================================================
	// Fields
	// ===========================================================
	private boolean mIsLoad = false;

	/**
	 * Null when built from an already-loaded sample ID. Only the loading branch of play and the
	 * listener's resource-name lookup read it.
	 */
	private Context mContext = null;

	// assets 里的资源文件路径
	private String mSoundPath = "";

	// raw 里的资源 id
	private int mSoundResID = -1;

	/**
	 * SoundPool sample ID. It is -1 until a load returns one, unless the first constructor
	 * supplies it.
	 */
	private int mSoundID = -1;
	/**
	 * Stream ID from the last play. 0 means there is no stream yet, and every stream control
	 * checks for it.
	 */
	private int mStreamID = 0;
	/**
	 * Passed to SoundPool.play: 0 plays once and -1 loops until stopped, which is what setLooping
	 * maps to.
	 */
	private int mLoopCount = 0;

	/**
	 * Playback rate passed to SoundPool, where 1 is normal speed.
	 */
	private float mRate = 1f;

	// 自动卸载
	private boolean mAutoUnload = false;

	public boolean isAutoUnload() {
		return mAutoUnload;
	}

	/**
	 * Takes effect at the next play, because the unload thread is scheduled there.
	 */
	public void setAutoUnload(boolean mAutoUnload) {
		this.mAutoUnload = mAutoUnload;
	}

	// ===========================================================
	// Constructors
	// ===========================================================
	Sound(final SoundManager pSoundManager, final int pSoundID) {
		super(pSoundManager);

		// The sample is already in the pool, so it is marked loaded and play takes the direct
		// branch.
		this.setSoundID(pSoundID);
		this.setIsLood(true);
	}

	// 构造函数
	// 参数 sources 里的资源 id
	Sound(final SoundManager pSoundManager, final int pSoundResID, Context pContext) {
		super(pSoundManager);

		// Marked unloaded, so the first play loads it. This ID is the fallback after the assets
		// attempt fails.
		this.setSoundResID(pSoundResID);
		this.setIsLood(false);
		this.mContext = pContext;
	}

	// 构造函数
	// 参数 assets 里的资源文件路径
	Sound(final SoundManager pSoundManager, final String pSoundPath, Context pContext) {
		super(pSoundManager);

		// The resource ID stays -1, which the listener uses to log the asset path instead of a
		// resource name.
		this.setSoundPath(pSoundPath);
		this.setIsLood(false);
		this.mContext = pContext;
	}

	// 构造函数
	// 参数 assets 里的资源文件路径
	Sound(final SoundManager pSoundManager, final String pSoundPath, Context pContext, boolean pAutoUnload) {
		super(pSoundManager);

		this.setSoundPath(pSoundPath);
		this.setIsLood(false);
		this.mContext = pContext;
		this.mAutoUnload = pAutoUnload;
	}

	// ===========================================================
	// Getter & Setter
	// ===========================================================
	public void setLoopCount(int pLoopCount) {
		// Stored for later plays and applied to the current stream, if one exists.
		this.mLoopCount = pLoopCount;
		if (this.mStreamID != 0) {
			this.getAudioManager().getSoundPool().setLoop(this.mStreamID, pLoopCount);
		}
	}

	public void setRate(float pRate) {
		this.mRate = pRate;
		if (this.mStreamID != 0) {
			this.getAudioManager().getSoundPool().setRate(this.mStreamID, pRate);
		}
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	@Override
	protected SoundManager getAudioManager() {
		// The cast holds because every constructor takes a SoundManager.
		return (SoundManager) super.getAudioManager();
	}

	/*
	 * 未加载时先加载，加载完成后在回调里播放；已加载时直接播放
	 */
	@SuppressWarnings("deprecation")
	@Override
	public synchronized void play() {
		if (!this.isIsLoad()) {
			// A load already requested plays once it completes; a second load would orphan it.
			if (mLoadSoundList.contains(this))
				return;

			// 从 Assets 里加载声音
			try {
				// Assets are tried first; any exception here falls through to the raw resource ID.
				// The pool keeps its own copy of the descriptor, so ours is closed after the load.
				AssetFileDescriptor assetFileDescriptor = this.mContext.getAssets().openFd(this.getSoundPath());
				// load returns a sample ID at once, but decoding finishes later, so playback waits
				// for the listener. The 1 is the load priority.
				this.setSoundID(this.getAudioManager().getSoundPool().load(assetFileDescriptor, 1));
				assetFileDescriptor.close();
			} catch (Exception e) {
				try {
					// 从 raw 资源加载
					this.setSoundID(this.getAudioManager().getSoundPool().load(this.mContext, this.getSoundResID(), 1));
				} catch (Exception ee) {
					// The failure is only logged; the entry is still queued below.
					Log.e("Sound Loading error!!", "raw or assets 文件夹下没有发现资源");
					ee.printStackTrace();
				}
			}

			if (mLoadSoundList != null)
				mLoadSoundList.add(this);

			try {
				// 回调 soundpool 已加载完
				this.getAudioManager().getSoundPool().setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
					@Override
					public void onLoadComplete(SoundPool soundPool, final int sampleId, int status) {
						// A SoundPool status of 0 means success; on any other status the entry
						// stays in the pending list.
						if (status == 0) {

							for (int i = 0; i < mLoadSoundList.size(); i++) {
								if (mLoadSoundList.get(i).getSoundID() == sampleId) {
									// A resource ID of -1 marks an assets-based sound, which
									// selects the log format.
									if (mLoadSoundList.get(i).getSoundResID() != -1) {
										TypedValue value = new TypedValue();
										try {
											// Resolves the resource's file name, for logging only.
											mLoadSoundList.get(i).mContext.getResources().getValue(mLoadSoundList.get(i).getSoundResID(), value, true);
											PrintManager.SoundPrint("Sound example :" + sampleId + "File " + value.string.toString() + " from drawable resource ID #0x" + Integer.toHexString(mLoadSoundList.get(i).getSoundResID()));
										} catch (Exception e) {
											Log.e("Sound", "print error!!");
										}
									} else {
										try {
											PrintManager.SoundPrint("Sound example :" + sampleId + "  Assets: " + mLoadSoundList.get(i).getSoundPath());
										} catch (Exception e) {
											Log.e("Sound", "print error!!");
										}
									}

									// Once loaded, the entry moves from the pending list into the
									// manager, and later plays take the direct branch. The
									// listener is shared, so the values below are the entry's.
									final Sound sound = mLoadSoundList.get(i);
									sound.setIsLood(true);
									getAudioManager().add(sound);
									mLoadSoundList.remove(i);

									// Each channel is scaled by the master volume, for example
									// left 0.5 with master 0.8 plays at 0.4.
									float masterVolume = sound.getMasterVolume();
									final float leftVolume = sound.mLeftVolume * masterVolume;
									final float rightVolume = sound.mRightVolume * masterVolume;

									// Stream priority 1. The stream ID is kept so that later
									// controls reach this stream.
									sound.mStreamID = sound.getAudioManager().getSoundPool().play(sampleId, leftVolume, rightVolume, 1, sound.mLoopCount, sound.mRate);

									// 判断自动卸载
									if (sound.mAutoUnload) {

										// 新开线程
										new Thread(new Runnable() {
											@Override
											public void run() {
												try {
													// The delay is a fixed 5000 ms, whatever the
													// sample's length.
													Thread.sleep(5000);
												} catch (InterruptedException e) {
													e.printStackTrace();
												}

												// 卸载声音文件
												sound.getAudioManager().getSoundPool().unload(sampleId);
												// The next play loads the sample again.
												sound.setIsLood(false);
											}
										}).start();
									}
								}
							}
						}
					}
				});
			} catch (Exception e1) {
				// A failed listener registration is only printed.
				e1.printStackTrace();
			}

		} else {
			float masterVolume = this.getMasterVolume();
			final float leftVolume = Sound.this.mLeftVolume * masterVolume;
			final float rightVolume = Sound.this.mRightVolume * masterVolume;

			// Plays the stored sample ID directly, with the same volume scaling as the deferred
			// path.
			this.mStreamID = this.getAudioManager().getSoundPool().play(this.getSoundID(), leftVolume, rightVolume, 1, this.mLoopCount, this.mRate);

			// 判断自动卸载
			if (mAutoUnload) {

				// 新开线程
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							Thread.sleep(5000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}

						// 卸载声音文件
						Sound.this.getAudioManager().getSoundPool().unload(Sound.this.getSoundID());
						// Clearing the flag routes the next play back through loading.
						Sound.this.setIsLood(false);
					}
				}).start();
			}
		}
	}

	@Override
	public void stop() {
		// Affects only the most recent stream; earlier streams of this sample keep playing.
		if (this.mStreamID != 0) {
			this.getAudioManager().getSoundPool().stop(this.mStreamID);
		}
	}

	@Override
	public void resume() {
		if (this.mStreamID != 0) {
			this.getAudioManager().getSoundPool().resume(this.mStreamID);
		}
	}

	@Override
	public void pause() {
		if (this.mStreamID != 0) {
			this.getAudioManager().getSoundPool().pause(this.mStreamID);
		}
	}

	/**
	 * Does nothing per sound; the manager's releaseAll releases the shared pool.
	 */
	@Override
	public void release() {
	}

	@Override
	public void setLooping(boolean pLooping) {
		// true becomes -1, an endless loop, and false becomes 0, a single play.
		this.setLoopCount(pLooping ? -1 : 0);
	}

	@Override
	public void setVolume(float pLeftVolume, float pRightVolume) {
		super.setVolume(pLeftVolume, pRightVolume);
		// Only a live stream gets the new volumes, scaled by the master volume.
		if (this.mStreamID != 0) {
			final float masterVolume = this.getMasterVolume();
			final float leftVolume = this.mLeftVolume * masterVolume;
			final float rightVolume = this.mRightVolume * masterVolume;

			this.getAudioManager().getSoundPool().setVolume(this.mStreamID, leftVolume, rightVolume);
		}
	}

	@Override
	public void onMasterVolumeChanged(final float pMasterVolume) {
		// Reapplies the current channel volumes, so the new master volume reaches any live stream.
		this.setVolume(this.mLeftVolume, this.mRightVolume);
	}

	// ===========================================================
	// Methods
	// ===========================================================
	public int getSoundID() {
		// The listener compares this with the completed sample ID.
		return mSoundID;
	}

	public void setSoundID(int mSoundID) {
		this.mSoundID = mSoundID;
	}

	public String getSoundPath() {
		return mSoundPath;
	}

	public void setSoundPath(String mSoundPath) {
		this.mSoundPath = mSoundPath;
	}

	public int getSoundResID() {
		return mSoundResID;
	}

	public void setSoundResID(int mSoundResID) {
		this.mSoundResID = mSoundResID;
	}

	/**
	 * play reads this to choose between loading and playing directly.
	 */
	public boolean isIsLoad() {
		return mIsLoad;
	}

	/**
	 * The auto-unload threads clear this flag.
	 */
	public void setIsLood(boolean mIsLood) {
		this.mIsLoad = mIsLood;
	}
}
