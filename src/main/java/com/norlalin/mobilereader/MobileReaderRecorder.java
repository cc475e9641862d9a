/*
 * Captures 16-bit mono microphone audio at 44100 Hz on its own thread and gathers one burst of
 * signal into a static buffer, reporting progress to a callback that runs on a second thread. The
 * constructor starts both threads. The recording thread then blocks until start() is called. It
 * reads chunks of up to 4410 samples and keeps only the latest chunk as lead-in until
 * WaveDetector.isStart accepts the buffered audio. It then appends chunks until WaveDetector.isEnd
 * accepts one or the buffer fills. Statuses reach the callback thread through a queue guarded by
 * callbackLock, and the AudioRecord is released after every session and re-created on the next
 * one.
 */
package com.norlalin.mobilereader;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Process;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayDeque;

import unnamed.WaveDetector;

/**
 * The instance is the Runnable of the recording thread. Because audioBuffer and readBuffer are
 * static, every instance shares the same capture storage.
 */
public final class MobileReaderRecorder implements Runnable 
{
	//音频识读接口回调
	public interface CallInterface  {
		/**
		 * Runs on the callback thread, once per queued status, in the order the recording thread
		 * queued them.
		 */
		public void call(RecordStatus status);
	}
	
	/**
	 * The recording thread queues BEGIN_RECEIVE when a burst is detected, and RECEIVE_OK both when
	 * the end is detected and when the buffer fills.
	 */
	public enum RecordStatus {
		BEGIN_RECEIVE,	//开始接收数据
		RECEIVE_OK,	//接收完成
		BUF_OVERFLOW	//缓冲区溢出 
	}

	
	/**
	 * One second of audio at 44100 Hz, which caps a capture at ten full 4410-sample reads.
	 */
	private static short[] audioBuffer = new short[44100]; //音频数据；
	private static short[] readBuffer = new short[4410]; // 线程单次读取数据
	private static boolean debugEnabled = false;
	private static String logTag = new String();

	private AudioRecord audioRecord = null;
	/**
	 * Count of valid samples in audioBuffer. Each session resets it to 0, and saveRecording dumps
	 * exactly this many.
	 */
	public int bufferPos = 0;   // audioBuffer 数据用到哪个位置了
	private CallInterface callback = null;

	private Thread recordThread = null;
	private Thread callbackThread = null;

	private boolean finished = false;
	private volatile boolean paused = true;

	private Object startLock = new Object();
	private Object callbackLock =  new Object();
	/**
	 * Remembers a start() that happens before the recording thread reaches wait(), so that notify
	 * is not lost.
	 */
	private boolean startPending = false; // guarded by startLock
	private final ArrayDeque<RecordStatus> pendingStatus = new ArrayDeque<RecordStatus>(); // guarded by callbackLock
	/**
	 * The recording thread sets this and queues it on pendingStatus before notifying callbackLock,
	 * and the callback thread takes statuses from that queue after waking.
	 */
	private RecordStatus status = RecordStatus.BEGIN_RECEIVE; // 音频数据接收状态标志，不是录音状态标志


	/**
	 * Recording does not begin until start(). If callback is null, statuses are still dequeued but
	 * not delivered.
	 */
	public  MobileReaderRecorder(CallInterface callback) 
	{
		bufferPos = 0;
		this.callback = callback;
		recordThread = new Thread(this);
		callbackThread = new Thread(new CallbackThread());
		
		recordThread.start();
		callbackThread.start();
	}

	public static void log(String message) 
	{
		if (MobileReaderRecorder.debugEnabled) 
		{
			Log.d(MobileReaderRecorder.logTag, message + '\n');
		}
	}
	
	/**
	 * When on is true, tag must be non-null because its length is read, and an empty tag is
	 * replaced by a default. When off, the tag is stored as given but log() prints nothing.
	 */
	public static void setDebug(String tag, boolean on)
    {
        if (on)
        {
            MobileReaderRecorder.debugEnabled = true;
            if (tag.length() < 1)
            {
                MobileReaderRecorder.logTag = "acme-reader";
            }
            else
            {
                MobileReaderRecorder.logTag = tag;
            }
        }
        else
        {
            MobileReaderRecorder.debugEnabled = false;
            MobileReaderRecorder.logTag = tag; 
        }
    }

	/**
	 * Writes len samples as headerless little-endian 16-bit PCM into a debug_out directory under
	 * external storage. It returns quietly if that directory cannot be created, and I/O errors are
	 * printed rather than thrown.
	 */
	private static void dumpBuffer (short[] buf, int len, String filename) 
	{
		if (buf == null) 
		{
			log("Buffer is NULL!");
		}
		else
		{
		    String debug_out = new String();
		    String debug_outpath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/acme-reader/debug_out/";
		    
			try 
			{				
			    byte[] wbuf = new byte[len * 2];
				for(int i = 0; i < len; i ++)
				{
				    // High byte goes second, so the sample 0x1234 becomes the bytes 0x34 then
				    // 0x12.
				    wbuf[i*2 + 1] = (byte) ((buf[i] >>> 8) & 0xFF);
				    wbuf[i*2] = (byte) (buf[i] & 0xFF);
				    short s2 = buf[i];
				}
				
				debug_out = debug_outpath + filename;
				log(debug_out);
								
				File mobilereader_pcm = new File(debug_out);
				if(!mobilereader_pcm.getParentFile().exists())
				{
				    if (!mobilereader_pcm.getParentFile().mkdirs())
	                {
	                    return;
	                }
				}
				if (!mobilereader_pcm.exists()) {
			        mobilereader_pcm.createNewFile();
			    }
				
				OutputStream rawWav = new FileOutputStream(debug_out);
				try
				{
					rawWav.write(wbuf);
				}
				finally
				{
					rawWav.close();
				}
			} 
			catch (FileNotFoundException e) 
			{
				e.printStackTrace();
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Treats len as an end index, so it copies inbuf[offset, len) to audioBuffer at bufferPos. It
	 * returns false without copying if that would pass 44100. For example, with bufferPos 39690, a
	 * 4410-sample chunk fills the buffer exactly, and the next chunk fails.
	 */
	private boolean appendToBuffer (short[] inbuf, int offset, int len) 
	{
		if (offset < 0 || len > audioBuffer.length || offset > len || bufferPos + (len - offset) > audioBuffer.length) 
		{
			return false;
		}
		System.arraycopy(inbuf, offset, audioBuffer, bufferPos, len - offset);
		bufferPos += len - offset;
		return true;
	}
	

	/**
	 * On any failure audioRecord is left null, so the next start() retries creation.
	 */
	private boolean initAudioRecord() 
	{
	    final int SAMPLERATE = 44100;
	    final int CHANNEL    = AudioFormat.CHANNEL_CONFIGURATION_MONO;  // 单声道
	    final int ENCODING   = AudioFormat.ENCODING_PCM_16BIT;

	    int bufferSize = 441000;
	    try {
	    	audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,SAMPLERATE,CHANNEL,ENCODING,bufferSize);
	    	log("AudioRecord new +++++++");
	    } catch (IllegalArgumentException e) {
	    	e.printStackTrace();
	    	log("AudioRecord new +++++++ ERROR !");
	    }

	    if (audioRecord == null) 
	    {	        
	        log("<<<<<<<<<<<<<<<<AudioRecord is null>>>>>>>>>>>>>>!");
		return false;
	    } 
	    else 
	    {
	        if (audioRecord.getState() == AudioRecord.STATE_UNINITIALIZED) 
	        {
	            audioRecord.release();
	            audioRecord = null;
                    log("<<<<<<<<<<<<<<<<AudioRecord is UNINITIALIZED>>>>>>>>>>>>>>!");
                    return false;
	        }
	    }
            return true;
	}


	/**
	 * Leaves audioRecord null so the next session builds a fresh one.
	 */
	private void releaseRecord() 
	{
		stopRecording();
		if ( null != audioRecord) 
		{
			audioRecord.release();	//释放资源
			audioRecord = null;
		}
	}
	

	private void stopRecording() 
	{
		// Calls stop() only while the recorder is actually recording.
		if ( null != audioRecord &&  AudioRecord.RECORDSTATE_RECORDING == audioRecord.getRecordingState()  )
		{
			audioRecord.stop();	//停止
		}
	}

	/*
	 * 停止录音
	 */
	public void stop() 
	{
		log("MobileReaderRecorder Stop");
		// This only sets the flag. Recording stops after the next read.
		paused = true;
	}

	/**
	 * Clears paused before signalling so the loop does not break on its first read. It returns
	 * true even if AudioRecord creation later fails.
	 */
	public boolean start() 
	{
		log("MobileReaderRecorder Start");
		paused = false;
		synchronized (startLock) 
		{
			startPending = true;
			startLock.notify();
		}
		log("MobileReaderRecorder Start End");
		return true;
	}

	/*
	 * 返回语音数据
	 */
	public short[] getBuffer() 
	{
		// Returns the live shared array, which is valid up to bufferPos and is overwritten by the
		// next session.
		return audioBuffer;
	}

	public void reset() 
	{
	}

	
	public void saveRecording(String filename) 
	{
		log("Write --> " + filename);
		dumpBuffer(audioBuffer, bufferPos, filename);
	}


	@Override
	public void run() 
	{
		Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO);
	    	int count = 0;

	    	// Each pass of this loop is one recording session triggered by one start().
	    	while (!finished) 
	    	{
			try 
			{	// 停在有startLock的那里等着通知
				log("Wait ---> mSingal");
				// The while loop absorbs spurious wakeups. Clearing startPending means several
				// start() calls made before the wake collapse into one session.
				synchronized (startLock) 
				{
					while (!startPending)
					{
						startLock.wait();
					}
					startPending = false;
				}
			} 
			catch (InterruptedException e) 
			{
				e.printStackTrace();
			}
				
			/*
			 * audioRecord not init or init error
			 */	
			if (null == audioRecord) 
			{
				if (false == initAudioRecord()) 
				{	// 没有有效的audioRecord,开始等待
					// Returns to waiting, so another start() is needed to retry.
					continue;
				}
			}

			log("Wakeup ....");        
			try 
			{
				audioRecord.startRecording(); //开始录音
			} 
			catch(IllegalStateException e) 
			{
				log("startRecording Error xxxxxxxxxxxxxxxxxxxxxxxxxx!");
				e.printStackTrace();
				stopRecording();
				continue;
			}
			bufferPos = 0;
			boolean isBegin = false;

			while (true) 
			{
				//读取录音数据
				int dataLength = audioRecord.read(readBuffer,0, readBuffer.length);
				// Reads returning zero or a negative code are retried unless paused is set.
				if (dataLength < 1 && !paused)
				{
					continue;
				}
				// paused is checked only after read returns, so stop() takes effect after up to
				// one more 4410-sample read.
				if (paused) 
				{
					stopRecording();
					break;
				}
				count ++;
				// Logs once every nine reads.
				if (count >  8)
				{
					log("Recording......");
					count = 0;
				}
				//复制读取的数据到audioBuffer中
				if (appendToBuffer(readBuffer, 0, dataLength)) 
				{	
					if(isBegin){	//不是第一次收到数据包，本次为数据包；根据数据包进行判断是否终止
						log("Recording +++ dataLength:" + dataLength);						
						// isEnd sees only the chunk just read, not the whole capture.
						if (WaveDetector.isEnd(readBuffer, 0, dataLength))	 //与最后波形判断是否结束
						{
							log("Recorder End +++++++++++++++++++++++ ");
							stopRecording();
							status = RecordStatus.RECEIVE_OK;
							synchronized(callbackLock)
							{
								pendingStatus.add(status);
							}
					        //通过status通知调用者；数据接收完成，可以调用音频解码；
							synchronized(callbackLock) 
							{
								callbackLock.notify();
					        }
							break;
						}
					}
					else
					{	//第一次收到数据包，根据数据包进行判断是否开始
						// isStart sees the previous chunk plus this one. With 4410-sample chunks A
						// then B, it examines A+B over 8820 samples. If that is rejected, only B
						// is kept at [0, 4410).
						if(WaveDetector.isStart(audioBuffer,0, bufferPos))						
						{
							isBegin = true;	//开始一次新的接收
							log("Recorder Begin +++ dataLength:" + dataLength);
							status = RecordStatus.BEGIN_RECEIVE;
							synchronized(callbackLock)
							{
								pendingStatus.add(status);
							}
							
							synchronized(callbackLock) 
							{
								callbackLock.notify();
					        }
						}
						else
						{	//继续录制
							bufferPos = 0;
							appendToBuffer(readBuffer, 0, dataLength);
							bufferPos = dataLength;
						}
					}
							
				}
				else
				{
					log("Receive Buf Flow +++");
					// A full buffer ends the session and is reported as RECEIVE_OK.
					stopRecording();
					
					status = RecordStatus.RECEIVE_OK;
					synchronized(callbackLock)
					{
						pendingStatus.add(status);
					}
			        //通过status通知调用者；数据接收完成，可以调用音频解码；
					synchronized(callbackLock) 	
					{
						callbackLock.notify();
			        }
					break;
				}
			}	
			releaseRecord();
		}	
	    	// Wakes the callback thread one last time after finished; with no queued status it
	    	// waits again.
	    	synchronized (callbackLock) 
	    	{
			callbackLock.notify();
	    	}
	}

	
	class CallbackThread extends Thread 
	{
		@Override
		public void run() 
		{
			// The callback is invoked outside callbackLock, so a slow callback does not block the
			// recording thread from queuing.
			while (true) 
			{
				log("mCallback Wait ....");
				RecordStatus next = null;
				try 
				{
					synchronized (callbackLock) 
					{
						while (pendingStatus.isEmpty())
						{
							callbackLock.wait();
						}
						next = pendingStatus.poll();
					}
				}
				catch (InterruptedException e) 
				{
					// After an interrupt, next stays null, so nothing is delivered and the loop
					// waits again.
					e.printStackTrace();
				}

				log("RecoderScaner Wakeup ");
				if (null != callback && null != next) 
				{
					callback.call(next);
				}
			}
		}
	}
}
