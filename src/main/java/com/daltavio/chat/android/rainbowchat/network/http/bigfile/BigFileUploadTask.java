/*
 * Uploads one local file to an HTTP endpoint in fixed-size blocks, starting from a given 1-based
 * block number, and reports progress to a listener on the main thread. A caller fills a Builder,
 * calls build(), and runs the task; run() blocks on network I/O on whatever thread calls it. For
 * each block, run() reads the bytes with readBlockFromFile and posts a multipart form made of text
 * fields (added by addParams) plus the block bytes. The uploadStatus field is shared across
 * threads: setUploadStatus may set PAUSE from elsewhere, and run() checks it under the task's lock
 * before each block. Every report goes through onCallBack, which tags a Message with the current
 * status, and mHandler maps that status to one listener method.
 */
package com.daltavio.chat.android.rainbowchat.network.http.bigfile;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.daltavio.chat.android.rainbowchat.MyApplication;
import com.selsatec.epc.common.util.CommonUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class BigFileUploadTask implements Runnable
{
	
	private static final String TAG = BigFileUploadTask.class.getSimpleName();
	
	private BigFileUploadTaskListener mListener;
	private OkHttpClient mClient;
	
	private Builder mBuilder;
	private String id;
	private final String url;
	private final String fileName;
	private final String filePath;
	private final String fileMd5;
	/**
	 * Copied into every block's form after the fixed fields, so a key such as "name" or "chunk"
	 * here replaces the fixed value.
	 */
	private final HashMap<String,String> userProperties;
	
	/** 上传状态：0=初始化，1=上传中，2=暂停，3=完全上传成功，-1=异常
	 * UPLOAD_STATUS_ERROR时，错误原因：http response code */
	private volatile int uploadStatus;
	/** 当前要上传的块（从1开始） */
	private int chunck;
	/** 文件总共块数 */
	private int chuncks;
	
	public static final int UPLOAD_STATUS_ERROR = -1;
	public static final int UPLOAD_STATUS_INIT = 0;// 初始化，未上传
	public static final int UPLOAD_STATUS_UPLOADING = 1;// 上传中
	public static final int UPLOAD_STATUS_PAUSE = 2;// 暂停
	public static final int UPLOAD_STATUS_SUCCESS = 3;// 上传完成
	
	/**
	 * Computed once when the class loads, so all tasks share it; it appears only inside
	 * MEDIA_TYPE_MULTIPART_FORM, the content type of the block part.
	 */
	static String BOUNDARY = "----------" + System.currentTimeMillis();
	public static final MediaType MEDIA_TYPE_MULTIPART_FORM
            = MediaType.parse("multipart/form-data;boundary=" + BOUNDARY);
	
	/**
	 * Set only from a non-successful HTTP response code; exceptions and unreadable blocks leave it
	 * unchanged (0 for a fresh task).
	 */
	private int errorCode;
	
	// 文件不大于2M时一个块的长度
	public static final int FILE_BLOCK_LENGTH_SMALLFILE = 256000;
	// 文件大于2M时的块大小
	public static final int FILE_BLOCK_LENGTH_BIGFILE = 1024 * 1024;// 1M
	
	
	private BigFileUploadTask(Builder mBuilder)
	{
		this.mBuilder = mBuilder;
		mClient = new OkHttpClient();
		this.id = mBuilder.id;
		this.url = mBuilder.url;
		this.fileName = mBuilder.fileName;
		this.filePath = mBuilder.filePath;
		this.fileMd5 = mBuilder.fileMd5;
		this.userProperties = mBuilder.userProperties;
		
		this.uploadStatus = mBuilder.uploadStatus;
		this.chunck = mBuilder.chunck;
		
		setListener(mBuilder.listener);
	}
	
	public void run()
	{
		
		try
		{
			// 先做参数有效性检查
			if (CommonUtils.isStringEmpty(id, true) || CommonUtils.isStringEmpty(url, true)
					|| CommonUtils.isStringEmpty(fileName, true)
					|| CommonUtils.isStringEmpty(filePath, true)
					|| CommonUtils.isStringEmpty(fileMd5, true)
					|| chunck< 1)
			{
				String logStr = "[id="+id
						+", url="+url
						+", fileName="+fileName
						+", filePath="+filePath
						+", fileMd5="+fileMd5
						+", chunck="+chunck
						+"]";
				Log.i(TAG, "【大文件上传】各参数值："+logStr);
				// Builder leaves chunck at 0 unless setChunck is called, so such a task fails here
				// and ends in the catch block with an ERROR callback.
				throw new IllegalArgumentException("【大文件上传】无效的参数："+logStr);
			}
			
			File file = new File(filePath);
			// File.length() returns 0 for a missing file, so a bad path is also rejected here.
			if (file.length() <= 0)
			{
				throw new IllegalArgumentException("无效的文件大小：fileName="+fileName+", filePath="+filePath+", id="+id);
			}
			
			int FILE_BLOCK_LENGTH;
			// The threshold is 2097152 bytes: larger files use 1048576-byte blocks, others
			// 256000-byte blocks.
			if(file.length() > 2 * 1024 * 1024)
				FILE_BLOCK_LENGTH = FILE_BLOCK_LENGTH_BIGFILE;
			else
				FILE_BLOCK_LENGTH = FILE_BLOCK_LENGTH_SMALLFILE;
			// This is a ceiling division, e.g. 600000 bytes / 256000 gives 2 remainder 88000, so 3
			// blocks; 5242880 bytes / 1048576 gives exactly 5.
			if ((file.length() % FILE_BLOCK_LENGTH) == 0) 
			{
				// 对文件整数块的情况
				// 根据文件大小、分块大小知道文件需要多少次上传
				chuncks = (int)(file.length() / FILE_BLOCK_LENGTH);
			} 
			else 
			{
				// 块数要+1，因为有“除不进”的文件块存在
				chuncks = (int)(file.length() / FILE_BLOCK_LENGTH) + 1;
			}
			Log.i(TAG, "【大文件上传】本文要上传的文件："+filePath+"，文件大小："+file.length()+ ", 分块数：" + chuncks + ", 默认每块大小："+FILE_BLOCK_LENGTH);
			
			boolean uploadAllComplete = true;
			// Set after an HTTP failure has already sent its ERROR callback, so the interrupted
			// branch below does not send a second one.
			boolean errorNotified = false;
			// A task resumed with chunck greater than chuncks skips the loop and goes straight to
			// the success report.
			while(chunck <= chuncks)
			{
				// Shares the monitor with setUploadStatus; a pause requested while a block is in
				// flight is only seen here, after that block finishes and chunck advances.
				synchronized(this)
				{
				if(uploadStatus == UPLOAD_STATUS_PAUSE || uploadStatus == UPLOAD_STATUS_ERROR)
				{
					uploadAllComplete = false;
					break;
				}
				
				// 当循环开始的时候，把上传状态设为“上传中”
				uploadStatus = UPLOAD_STATUS_UPLOADING;
				}
				
				// 准备上传大文件分块属性参数
				RosterElementEntity localUserInfo = MyApplication.getInstance2().getIMClientManager().getLocalUserInfo();
				// Rebuilt for each block; only "chunk" differs between blocks from the task's own
				// values.
				Map<String, String> params = new HashMap<String, String>();
				// 本文件名
				params.put("name", fileName);
				// 分块总数
				params.put("chunks", chuncks + "");
				// 本次分块index
				params.put("chunk", chunck+"");
				// 本文件总大小
				params.put("totalLength", file.length()+"");
				// 本文件MD5（不是分块数据的MD5）
				if(fileMd5.length() > 0)
					params.put("totalFileMd5", fileMd5);
				// 用户token
				if(localUserInfo != null)
				{
					// token值，用于身份需要
					params.put("token", localUserInfo.getToken());
					// 用户id，用于身份需要
					params.put("user_uid", localUserInfo.getUser_uid());
				}
				// 额外的用户自定义属性
				if(userProperties != null)
				{
					Iterator<String> it1 = userProperties.keySet().iterator();
					while(it1.hasNext())
					{
						String key = it1.next();
						params.put(key,  userProperties.get(key));
					}
				}
				// 上传本次分块数据
				byte[] mBlock = readBlockFromFile((long)(chunck-1)*FILE_BLOCK_LENGTH, file, FILE_BLOCK_LENGTH);
				// Null means end of file or a read error; either ends the loop as an interruption
				// and leads to an ERROR callback.
				if(mBlock!=null)
				{
					MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
					// 添加公用文本属性参数形式的form data
					addParams(builder, params);
					// 添加块二进制数据form data
					RequestBody requestBody = RequestBody.create(MEDIA_TYPE_MULTIPART_FORM, mBlock);
					builder.addFormDataPart("mFile", fileName, requestBody);
					
					Request request = new Request.Builder().url(url).post(builder.build()).build();
					Call call = mClient.newCall(request);
					Response response = call.execute();
					boolean ok = response.isSuccessful();
					String result = response.body().string(); 
					if(ok)
					{
						Log.i(TAG, "【大文件上传】大文件第"+chunck+"\"块\"上传成功完成。(code="+response.code()+",result="+result+")"); 
						// chunck is not yet incremented, so block 2 of 4 reports 50 and block 4 of
						// 4 reports 100; status is UPLOADING, so the handler calls onUploading.
						onCallBack(getUploadPercent());
					}
					else
					{
						Log.w(TAG, "【大文件上传】大文件上传失败：(code="+response.code()+",result="+result+")");
						this.uploadStatus = UPLOAD_STATUS_ERROR;
						// 记录导致异常的response code，这将影响上传失败时的错误code值
						this.errorCode = response.code();
						
						uploadAllComplete = false;
						// Status is ERROR at this point, so the handler calls onError with the
						// response code stored just above.
						onCallBack(getUploadPercent());
						errorNotified = true;
						break;
					}
					 
					chunck++;
				}
				else
				{
					uploadAllComplete = false;
					break;
				}
			}
			
			if(uploadAllComplete)
			{
				// ok，所有块成功完成
				Log.i(TAG, "【大文件上传】【！成功完成】文件"+fileName+"上传完成，chunck="+(chunck-1)+", chuncks="+chuncks+", uploadStatus="+uploadStatus);
				
				// chunck is now chuncks + 1, so getUploadPercent returns 100.
				uploadStatus = UPLOAD_STATUS_SUCCESS;
				onCallBack(getUploadPercent());
			}
			else
			{
				// 中断了
				Log.e(TAG, "【大文件上传】【！失败中断】文件"+fileName+"上传失败，chunck="+(chunck-1)+", chuncks="+chuncks+", uploadStatus="+uploadStatus);
				
				// A pause keeps PAUSE so the handler calls onPause; any other interruption is
				// reported as ERROR.
				if(uploadStatus != UPLOAD_STATUS_PAUSE)
					this.uploadStatus = UPLOAD_STATUS_ERROR;
				if(!errorNotified)
					onCallBack(getUploadPercent());
			}
		} 
		catch (Exception e) 
		{
			Log.w(TAG, "【大文件上传】大文件上传中出错了，原因："+e.getMessage(), e);
			
			// Any exception, including invalid parameters and network failures, ends the task here
			// as ERROR with errorCode unchanged.
			uploadStatus = UPLOAD_STATUS_ERROR;
			onCallBack(getUploadPercent());
			
			Log.e(TAG, e.getMessage(), e);
		} 
	}
	
	/**
	 * Bound to the main looper, so listener methods run on the UI thread; they read chunck,
	 * chuncks and errorCode when the message is handled, not when it was posted.
	 */
	Handler mHandler = new Handler(Looper.getMainLooper()){
        
        @Override
        public void handleMessage(Message msg) {
        	
        	// INIT and unknown values are ignored, and percent is only used for UPLOADING.
        	switch (msg.what) 
            {
                case UPLOAD_STATUS_PAUSE:
                	mListener.onPause(fileName, fileMd5, filePath, chunck, chuncks);
                	break;
                case UPLOAD_STATUS_ERROR:
                	mListener.onError(fileName, fileMd5, filePath, errorCode, chunck, chuncks);
                	break;
                case UPLOAD_STATUS_SUCCESS:
                	mListener.onUploadSuccess(fileName, fileMd5, filePath, chunck, chuncks);
                	break;
                case UPLOAD_STATUS_UPLOADING:
                {
                	int uploadPercent = msg.arg1;
                	mListener.onUploading(fileName, fileMd5, filePath, uploadPercent, chunck, chuncks);
                	break;
                }
                default:
                	break;
            }
        }
    };
	
	/**
	 * msg.what snapshots uploadStatus at send time, and that value selects the listener method.
	 */
	private void onCallBack(int percent)
	{
		Message msg = new Message();
        msg.what = uploadStatus;
        msg.arg1 = percent;
        mHandler.sendMessage(msg);
	}
	
	/**
	 * 进度（百分比最大值100）
	 */
	private int getUploadPercent()
	{
		int baifenbi = 0;
		// Integer truncation applies below this point, e.g. block 1 of 3 gives 33.3, returned as
		// 33.
		if(chunck >= chuncks)
			return 100;
		double baiy = chunck * 1.0;
		double baiz = chuncks * 1.0;
		
		if(baiz > 0)
		{
			double fen = (baiy/baiz) * 100 ;
			baifenbi=(int)fen;
		}
		
		return baifenbi;
	}
	
	/* get和set方法 */
	
	public void setClient(OkHttpClient mClient)
	{
		this.mClient = mClient;
	}
	public Builder getBuilder()
	{
		return mBuilder;
	}
	public void setBuilder(Builder mBuilder)
	{
		this.mBuilder = mBuilder;
	}
	public String getId() 
	{
		// Falls back to url and stores it, so later calls return the same value.
		if(TextUtils.isEmpty(id))
			id = url;
		return id;
	}
	public String getUrl() 
	{
		return url;
	}
	public String getFileName() 
	{
		return fileName;
	}
	/**
	 * Locked so that a status set here cannot land between the pause check and the UPLOADING write
	 * in run().
	 */
	public synchronized void setUploadStatus(int uploadStatus)
	{
		this.uploadStatus = uploadStatus;
	}
	public int getUploadStatus() 
	{
		return uploadStatus;
	}
	public void setListener(BigFileUploadTaskListener listener) 
	{
		this.mListener = listener;
	}
	public int getChunck() 
	{
		return chunck;
	}
	public int getChuncks() 
	{
		return chuncks;
	}
	
	/**
	 * 一个Builder负责保存一个上传任务的参数
	 */
	public static class Builder
	{
		private String url; // 请求地址
		private String id;// 唯一标识（默认为url）
		/**
		 * A task built with PAUSE or ERROR stops before uploading its first block and reports that
		 * state.
		 */
		private int uploadStatus = 0;// 上传状态：0=初始化，1=上传中，2=暂停，3=完全上传成功，-1=异常
		private int chunck;// 开始上传的块（从1开始）
		private String fileName;// 存储的文件名字（附带后缀）
		private String fileMd5;// 本文件(不是分块）MD5值
		private String filePath;
		private BigFileUploadTaskListener listener;
		// 用户额外属性
		private HashMap<String,String> userProperties;
		
		public Builder setId(String id) 
		{
			this.id = id;
			return this;
		}
		public Builder setUrl(String url)
		{
			this.url = url;
			return this;
		}
		public Builder setUploadStatus(int uploadStatus) 
		{
			this.uploadStatus = uploadStatus;
			return this;
		}
		public Builder setChunck(int chunck) 
		{
			this.chunck = chunck;
			return this;
		}
		public Builder setFileName(String fileName) 
		{
			this.fileName = fileName;
			return this;
		}
		public Builder setFilePath(String filePath) 
		{
			this.filePath = filePath;
			return this;
		}
		public Builder setListener(BigFileUploadTaskListener listener)
		{
			this.listener = listener;
			return this;
		}
		
		public Builder setUserProperties(HashMap<String,String> userProperties)
		{
			this.userProperties = userProperties;
			return this;
		}
		public Builder setFileMd5(String fileMd5) 
		{
			this.fileMd5 = fileMd5;
			return this;
		}
		public BigFileUploadTask build()
		{
			// No checks happen here; run() validates the fields when it starts.
			return new BigFileUploadTask(this);
		}
	}
	
	/** 
	 * 添加参数 
	 * 如果参数为null或空，则什么也不添加
	 * @param builder 
	 * @param params 
	 */  
	private void addParams(MultipartBody.Builder builder, Map<String, String> params) 
	{  
	    // Each entry becomes its own text/plain UTF-8 part, with the key as its form field name.
	    if (params == null || params.isEmpty()) 
	    {  
	        return;  
	    }  
	    
	    for (String key : params.keySet()) 
	    {  
	        builder.addPart(  
	                Headers.of("Content-Disposition", "form-data; name=\"" + key + "\""),  
	                RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), params.get(key)));  
	    }  
	}

	/**
	 * 从文件RandomAccessFile的PointIndex位置开始读取fileblock字节内容
	 * 
	 * @param PointIndex
	 *            文件读取offset
	 * @param file
	 *            要读取的文件
	 * @param fileblock
	 *            读取的字节大小
	 * @return 返回读取到的byte数组（最多fileblock大小），出错或已到文件末尾时返回null
	 */
	private static byte[] readBlockFromFile(long PointIndex, File file,
			int fileblock) {
		// Allocated at full block size even for the final short block; an OutOfMemoryError here is
		// caught below and yields null.
		byte[] buffer = new byte[fileblock];
		RandomAccessFile random = null;
		try {
			random = new RandomAccessFile(file, "r");
			random.seek(PointIndex);
			// Only one read is made; its byte count decides whether the buffer is returned as is
			// or trimmed.
			int readIndex = random.read(buffer);
			
			// 已到达文件末尾
			if (readIndex == -1) 
				return null;
			
			if (readIndex == fileblock)
				return buffer;// 读满了整块
			
			// 最后一块文件的情况
			byte[] lastBuffer = new byte[readIndex];
			// Trims the buffer for the last block, e.g. 88000 bytes out of a 256000-byte buffer,
			// so no zero padding is uploaded.
			System.arraycopy(buffer, 0, lastBuffer, 0, readIndex);
			return lastBuffer;
		} catch (Exception | OutOfMemoryError e) {
			Log.e(TAG, e.getMessage(), e);
		} finally {
			// Closing happens on every path, including the early returns above.
			if (null != random)
				try {
					random.close();
				} catch (Exception e) {
					Log.e(TAG, e.getMessage(), e);
				}
		}

		// Reached only after a caught exception or error.
		return null;
	}
}
