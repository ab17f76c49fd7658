/*
 * Sends queued game requests to the server over HTTP from one background polling thread, and
 * downloads resource files when no request is waiting. Callers put HttpSendData items into a
 * shared static queue and call startHttp, which raises hasWaitLC and starts the thread. Each pass
 * of run posts the queue's current item through send_HttpConnect, hands a successful reply to
 * GameParser and lets the queue advance. Proxy choice, session id, user id and target URL are
 * static, so all instances share them, while the open connection and its streams belong to the
 * instance.
 */
package com.dranoto.xyol.android;

import android.util.Log;

import com.dranoto.xyol.core.ability.Netable;
import com.dranoto.xyol.core.cGame.GameParser;
import com.dranoto.xyol.core.cGame.xiyou_Manager;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Random;
import java.util.Vector;

/*
 * 联网管理：在后台线程中按队列发送协议数据，并下载资源文件。
 * 连接失败且从未成功连接过时，在直连与代理(10.0.0.172:80)之间切换。
 */
public class HttpConnectManager implements Runnable, Netable {
	
	//游戏服务器、下载服务器与代理地址均可由系统属性设定
	private static final String net_SMOD_dst_URL = System.getProperty("xyol.server", "http://game-server.example/xiyou_main/Start_java");

	/**
	 * Host and port used in place of the real host when isUseProxy is set; the path is kept, and
	 * the real host goes in the X-Online-Host header.
	 */
	private static final String net_proxy = System.getProperty("xyol.proxy", "10.0.0.172:80");
	
	/**
	 * Created in the constructor but started only by startHttp, so file names added with
	 * downloadFile wait until the first send starts the loop.
	 */
	private Thread thread;
	
	/**
	 * Shared by all instances; send_HttpConnect posts its current item, and send_OK and removeCurr
	 * are how the queue moves on.
	 */
	private static HttpSendDataArray hsda = new HttpSendDataArray();
	
	private static Random rnd = new Random();

	//如果设定了地址使用它
	private static String net_SMOD_dst_ID = null;
	
	/**
	 * Set by the first 200 reply that is not an error page; after that, failures no longer flip
	 * isUseProxy.
	 */
	private static boolean hasCON_Save=false;		//连接是否保存过
	/**
	 * Flipped in send_HttpConnect's catch block; downloads and getHttpUrl read it too, so they
	 * follow the same route.
	 */
	private static boolean isUseProxy=false;		//是否使用代理
	/**
	 * Gate for that flipping; in this class only initNetable assigns it, and always to true.
	 */
	private static boolean changeConnectType=true;
	private static int net_c_c=0;

	private static final String net_download_URL = System.getProperty("xyol.download", "http://download.example/res/240320png/");
	

	private long time_jm = 0;
	
	/**
	 * time_net spans the wait in getResponseCode and time_jx the parse and bookkeeping after it;
	 * both are only written to the log.
	 */
	private long time_net = 0;
	
	private long time_jx = 0;
	
	private int connect_times=0;

	
	private boolean isPause=false;
	private boolean isHTTP_OK=false;
	private boolean hasWaitLC=false;
	/**
	 * Poll interval for run: 500 ms after startHttp, reset to 1000 ms after each send or download
	 * attempt.
	 */
	private int Connect_Sleep=1000;
	
	/**
	 * File names waiting for download, in request order; run takes from it only on passes where no
	 * send is pending.
	 */
	private Vector<String> dl_File_list=new Vector<String>();
	
	public static String cid="291";
	
	public static String IMEI="";
	
	public static String encrypt_userid="";
	
	
	public HttpConnectManager(){
		if(thread==null) thread=new Thread(this);
	}
	
	private void HTTP_OK(){
		connect_times=0;
		isHTTP_OK=true;
	}
	
	/**
	 * Loops forever. Every send attempt ends with hasWaitLC cleared, so only isNeedSend calling
	 * startHttp again keeps the queue draining. Each download pass handles one file.
	 */
	public void run() {
		while (true) {
				if(hasWaitLC && !isPause){
					long time=System.currentTimeMillis();
					do_Connect();
					if(hsda.isNeedSend()){
						startHttp();
					}
				}else if (dl_File_list.size()>0){
					do_Connect_download();
				}
			try {
				// sleep is static, so this pauses the current thread, which is the polling thread
				// running this loop.
				thread.sleep(Connect_Sleep);
			} catch (Exception e) {e.printStackTrace();}
		}
	}

	private static String user_id="0";
	private static String sid="";

	public void setSID(String _sid) {
		sid=_sid;
		Game_Canvas.instance.printLog(" sid set");
	}
	
	public void setUserID(String _user_id) {
		user_id=_user_id;
		Game_Canvas.instance.printLog(" user_id="+user_id);
	}
	
	public void set_net_SMOD_dst_ID(String _net_SMOD_dst_ID){
		net_SMOD_dst_ID=_net_SMOD_dst_ID;
		Game_Canvas.instance.printLog(" net_SMOD_dst_ID="+net_SMOD_dst_ID);
	}

	/**
	 * A name already in the list is not added twice.
	 */
	public void downloadFile(String fileName) {
		if (!dl_File_list.contains(fileName))
			dl_File_list.addElement(fileName);
	}

	public void cutDownloadFile(String fileName) {
		if (dl_File_list.contains(fileName))
			dl_File_list.removeElement(fileName);
	}
	
	private void do_Connect()
	{
		Game_Canvas.instance.printLog("net_SMOD_dst_ID="+net_SMOD_dst_ID);
		Game_Canvas.instance.printLog("net_SMOD_dst_URL="+net_SMOD_dst_URL);
		if (net_SMOD_dst_ID != null) {
			send_HttpConnect(net_SMOD_dst_ID);
		} else {
			send_HttpConnect(net_SMOD_dst_URL);
		}
		// Returns to the slow poll; startHttp lowers it again if the queue still has work.
		Connect_Sleep=1000;
	}

	private void do_Connect_download() {
		String filename = dl_File_list.elementAt(0);
		send_HttpDownloadConnect(filename, net_download_URL);
		// The name is removed after the attempt whatever its outcome, so a failed download is not
		// retried unless downloadFile is called again.
		dl_File_list.removeElementAt(0);
		Connect_Sleep=1000;
	}
	
	/**
	 * Called both by senders and by run itself; the isAlive check keeps the thread from being
	 * started twice.
	 */
	private void startHttp()
	{
		hasWaitLC=true;
		Connect_Sleep=500;
		if (!thread.isAlive()) thread.start();
	}
	
	/**
	 * Closes and nulls the streams and connection left from the last request; any failure is
	 * printed and ignored.
	 */
	public void stopHttp()
	{
        try { 
            if (dos!=null){
                dos.close ();
                dos = null;
            }
            if (dis!=null){
            	dis.close ();
            	dis = null;
            }
            if (connect!=null){
                connect.disconnect();
                connect = null;
            }

        } catch (Exception e){
        	e.printStackTrace();
        }
	}

	/**
	 * The disconnect runs on a new thread, so the caller does not wait for it.
	 */
	public void stopHttpInThread(){
		isHTTP_OK=false;
		// only the connection open now: the thread may run after the next send has opened its own
		final HttpURLConnection current=connect;
		new Thread(){
			public void run(){
				if(current!=null) current.disconnect();
			}
		}.start();
	}

	/**
	 * Queues a type 1 request with act_id 508 and isNeedWait set, cutting off the current
	 * connection first. _FD_CMD must hold at least 20 values, because the logs below and
	 * send_HttpConnect read indices 0 to 19.
	 */
	public void sendFighterData(int[] _FD_CMD,int _SendDataSum) {
		isPause=false;
		HttpSendData hsd = new HttpSendData();
		hsd.type=1;
		hsd.FD_CMD = _FD_CMD;
		hsd.SendDataSum= _SendDataSum;
		Game_Canvas.instance.printLog("sendFighterData>> 1. "
				+hsd.FD_CMD[0]+"|"+hsd.FD_CMD[1]+"|"+hsd.FD_CMD[2]+"|"+hsd.FD_CMD[3]+"|"+hsd.FD_CMD[4]);
		Game_Canvas.instance.printLog("sendFighterData>> 2. "
				+hsd.FD_CMD[5]+"|"+hsd.FD_CMD[6]+"|"+hsd.FD_CMD[7]+"|"+hsd.FD_CMD[8]+"|"+hsd.FD_CMD[9]);
		Game_Canvas.instance.printLog("sendFighterData>> 3. "
				+hsd.FD_CMD[10]+"|"+hsd.FD_CMD[11]+"|"+hsd.FD_CMD[12]+"|"+hsd.FD_CMD[13]+"|"+hsd.FD_CMD[14]);
		Game_Canvas.instance.printLog("sendFighterData>> 4. "
				+hsd.FD_CMD[15]+"|"+hsd.FD_CMD[16]+"|"+hsd.FD_CMD[17]+"|"+hsd.FD_CMD[18]+"|"+hsd.FD_CMD[19]);
		hsd.act_id = 508;
		hsd.p1 = 0;
		hsd.p2 = 0;
		hsd.p3 = 0;
		hsd.p4 = 0;
		hsd.p5 = 0;
		hsd.ps1 = "";
		hsd.ps2 = "";
		hsd.ps3 = "";
		
		hsd.isNeedWait=true;
		stopHttpInThread();
		hsda.add(hsd);
		startHttp();
	}
	
	/**
	 * 发送数据
	 * act_id 协议编号
	 * p1 参数1
	 * p2 参数2
	 * ps1 参数字段1；
	 * ps2 参数字段2；
	 * ps3 参数字段3；
	 * isNeedWait 是否是需要等在上一行动完之后
	 */
	public int sendXiyouData(int act_id, int p1, int p2,int p3,int p4,int p5,
			String ps1,String ps2,String ps3,boolean isNeedWait){
		// ps1, ps2 and ps3 must not be null, since send_HttpConnect reads their lengths; the
		// return value is always 0.
		isPause=false;
		Game_Canvas.instance.printLog("sendXiyouData>> act_id:"+act_id+" "+isNeedWait+" p:"
				+p1+"|"+p2+"|"+p3+"|"+p4+"|"+p5+" ps="+ps1+","+ps2+","+ps3);
		HttpSendData hsd = new HttpSendData();
		hsd.type=0;
		hsd.act_id = act_id;
		hsd.p1 = p1;
		hsd.p2 = p2;
		hsd.p3 = p3;
		hsd.p4 = p4;
		hsd.p5 = p5;
		hsd.ps1 = ps1;
		hsd.ps2 = ps2;
		hsd.ps3 = ps3;
		
		hsd.isNeedWait=isNeedWait;
		// A request that must wait aborts whatever is in flight; other requests leave it running.
		if(isNeedWait) stopHttpInThread();
		hsda.add(hsd);
		startHttp();
        return 0;
	}
	
	//清空发送队列，并断开当前联网
	public void removeSend() {
		stopHttpInThread();
		hsda.removeAll();
	}
	
	//取得当前需发协议
	public int getCurrSendActId() {
		HttpSendData hsd=hsda.getCurrData();
		// Gives 0 when the queue is empty.
		return hsd!=null?hsd.act_id:0;
	}
	
	//用于初使化参数
	public void initNetable(){
		// Clearing hasCON_Save and setting changeConnectType lets the next failures flip between
		// direct and proxy again, starting from direct.
		hasCON_Save=false;		//连接是否保存过
		isUseProxy=false;		//是否使用代理
		changeConnectType=true;
		net_c_c=0;
	}
	
	/**
	 * Used by the polling thread during a request and released by stopHttp; stopHttpInThread
	 * disconnects it from another thread.
	 */
	private HttpURLConnection connect = null;
    private DataInputStream dis = null;
    private DataOutputStream dos = null;
	
    /**
     * 普通接口通路
     * 注意:设定header的东西，一定要在conn.connect之前，否则会造成其返回，以使conn.getHeaderField获不到设定值
     */
    private synchronized void send_HttpConnect(String http_url_str)
    {
    	// Makes one POST for the queue's current item. If the reply is 200 and not an error page,
    	// it is parsed and the queue advances. An error page keeps the item at the head. Any other
    	// failure drops the item unless its isNeedWait is set.
    	long time=0;
    	boolean connect_succeed=false;
    	boolean need_reconnect=false;
    	byte[] data=null;
    	int actId=0;
		try {
			// Closes whatever an earlier request left open before a new connection is made.
			stopHttp();
			//随机key，以Content-Size头发给服务器，用于打乱发送内容
			byte[] passw=new byte[5];
			String passw_s="";
	        for(int i=0; i<passw.length; i++){
	        	passw[i]=(byte) rnd.nextInt(10);
	        	passw_s+=passw[i];
	        }
			long first_time=System.currentTimeMillis();
			time=first_time;
			time_jm=System.currentTimeMillis()-time;
			time =System.currentTimeMillis();
			try {
				String host="";
				String path="";
				Log.e("send_HttpConnect","http_url_str:"+http_url_str);
				if(http_url_str!=null){
					// The seven-character scheme prefix is skipped. The host ends at the first
					// slash found from index 10, and the path is the rest after that slash. The
					// string must begin with that prefix and contain a slash at or after index 10.
					host=http_url_str.substring(7, http_url_str.indexOf("/", 10));
					path=http_url_str.substring(http_url_str.indexOf("/", 10)+1);
				}
				URL url;
				
				if(isUseProxy){
					// Through the proxy only the host part changes; the real host is sent in
					// X-Online-Host.
					url = new URL("http://"+net_proxy+"/"+path);
				}else{
					url = new URL("http://"+host+"/"+path);
				}
	            Game_Canvas.instance.printLog("connect.getURL() ="+url.toString());
	            connect = (HttpURLConnection) url.openConnection();
	            connect.setRequestProperty("X-Online-Host", host);
	            //设定发送的内容项
	            connect.setDoOutput(true);
	            connect.setUseCaches(false);
	            connect.setRequestProperty("Connection","Keep-Alive");
	            
	            connect.setRequestMethod("POST");
	            connect.setRequestProperty("User-Agent", "Profile/MIDP-1.0 Configuration/CLDC-1.0");
	            connect.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
	            connect.setRequestProperty("user_id", user_id);
	            HttpSendData hsd=hsda.getCurrData();
	            connect.setRequestProperty("type", ""+hsd.type);
	            connect.setRequestProperty("act_id", ""+hsd.act_id);
	            connect.setRequestProperty("cid", cid);
	            connect.setRequestProperty("Content-Size", passw_s);
	            connect.setRequestProperty("https-session", sid);
	            connect.setRequestProperty("https-s", ""+first_time);
	            connect.setRequestProperty("cln_ver", "210");
	            // Device identity headers are added only for act_id 1 to 7, 390 and 392.
	            if((hsd.act_id>=1&&hsd.act_id<=7)
	            		||hsd.act_id==390
						||hsd.act_id==392){
	            	connect.setRequestProperty("IMEI", IMEI);
	            	connect.setRequestProperty("encrypt_userid", encrypt_userid);
					Game_Canvas.instance.printLog(">>> IMEI=" + IMEI);
	            }
				Game_Canvas.instance.printLog(">>> act_id=" + hsd.act_id);
				actId=hsd.act_id;
	            if(hsd.type!=1){
	            	//普通数据分支(type!=1)
		            String con_str=user_id
		            	+","+sid
		            	+","+hsd.act_id
		            	+","+hsd.p1
		            	+","+hsd.p2
		            	+","+hsd.p3
		            	+","+hsd.p4
		            	+","+hsd.p5
		            	+","+hsd.ps1.length()
		            	+","+hsd.ps2.length()
		            	+","+hsd.ps3.length()
		            	+",";
					// Content-Sizes is the character length of the comma-separated head, which
					// ends after the three string lengths. For user 5, sid ab, act 9, all p values
					// zero, ps1 xy and the other strings empty, the head 5,ab,9,0,0,0,0,0,2,0,0,
					// is 23 characters.
					connect.setRequestProperty("Content-Sizes",
							con_str.length()+"");
		            con_str+=hsd.ps1+hsd.ps2+hsd.ps3;
	
					byte[] con_str_b=con_str.getBytes("utf-8");
					int i=0;
					// Example: bytes 0x31 0x2C become 0xD3 0xCE. An odd last byte is left
					// unchanged.
					while(true){	//相邻两字节取反后互换
						if(i+1>=con_str_b.length) break;
						byte change_d=(byte) (255-con_str_b[i]);
						con_str_b[i]=(byte) (255-con_str_b[i+1]);
						con_str_b[i+1]=change_d;
						i+=2;
					}
					i=0;
					// Only blocks followed by at least one more byte are shuffled. A 20-byte body
					// shuffles bytes 0 to 9 and leaves bytes 10 to 19; a body of 10 bytes or fewer
					// is not shuffled. With key 3,0,7, byte 0 swaps with byte 3 and then with byte
					// 7. Digits are at most 9, so swaps stay inside the block.
					while(true){	//每10字节按key交换位置
						if(i+10>=con_str_b.length) break;
						for(int c=0; c<passw.length; c++){
							if(passw[c]==0) continue;
							byte change_d=con_str_b[i];
							con_str_b[i]=con_str_b[passw[c]+i];
							con_str_b[passw[c]+i]=change_d;
						}
						i+=10;
					}
		            dos = new DataOutputStream(connect.getOutputStream());
		            if (dos != null){
						// A failed write is only printed; getResponseCode is still called and
						// decides the outcome.
						try {
							dos.write(con_str_b);
							dos.flush();
						} catch (Exception e) {
							e.printStackTrace();
						}
		            }
	            }else{
	            	// Fighter data travels only in headers, with no body: count, then FD_CMD[0] to
	            	// [19] as FD1_p1 to FD4_p5, five values per FDn prefix.
	            	connect.setRequestProperty("sid", ""+sid);
	            	connect.setRequestProperty("count", ""+hsd.SendDataSum);
	            	connect.setRequestProperty("FD1_p1", ""+hsd.FD_CMD[0]);
	            	connect.setRequestProperty("FD1_p2", ""+hsd.FD_CMD[1]);
	            	connect.setRequestProperty("FD1_p3", ""+hsd.FD_CMD[2]);
	            	connect.setRequestProperty("FD1_p4", ""+hsd.FD_CMD[3]);
	            	connect.setRequestProperty("FD1_p5", ""+hsd.FD_CMD[4]);
	            	connect.setRequestProperty("FD2_p1", ""+hsd.FD_CMD[5]);
	            	connect.setRequestProperty("FD2_p2", ""+hsd.FD_CMD[6]);
	            	connect.setRequestProperty("FD2_p3", ""+hsd.FD_CMD[7]);
	            	connect.setRequestProperty("FD2_p4", ""+hsd.FD_CMD[8]);
	            	connect.setRequestProperty("FD2_p5", ""+hsd.FD_CMD[9]);
	            	connect.setRequestProperty("FD3_p1", ""+hsd.FD_CMD[10]);
	            	connect.setRequestProperty("FD3_p2", ""+hsd.FD_CMD[11]);
	            	connect.setRequestProperty("FD3_p3", ""+hsd.FD_CMD[12]);
	            	connect.setRequestProperty("FD3_p4", ""+hsd.FD_CMD[13]);
	            	connect.setRequestProperty("FD3_p5", ""+hsd.FD_CMD[14]);
	            	connect.setRequestProperty("FD4_p1", ""+hsd.FD_CMD[15]);
	            	connect.setRequestProperty("FD4_p2", ""+hsd.FD_CMD[16]);
	            	connect.setRequestProperty("FD4_p3", ""+hsd.FD_CMD[17]);
	            	connect.setRequestProperty("FD4_p4", ""+hsd.FD_CMD[18]);
	            	connect.setRequestProperty("FD4_p5", ""+hsd.FD_CMD[19]);
	            }
	            time=System.currentTimeMillis();
	            Game_Canvas.instance.printLog(" connect.getResponseCode() time = "+time);
	            int responseCode=connect.getResponseCode();
	            time_net=System.currentTimeMillis()-time;
	            Game_Canvas.instance.printLog(" time_net = "+time_net);
	            time=System.currentTimeMillis();
	            
				 if(responseCode==200)
				 {
					dis = new DataInputStream(connect.getInputStream());
					// getByteByInputStream returns at least 4096 bytes, so the five-byte check
					// below needs no length test, and data reaches the parser with its zero tail.
					data=getByteByInputStream(dis);
					//返回以"<?xml"开头时为错误页面
					if(data[0]==60&&data[1]==63&&data[2]==120&&data[3]==109&&data[4]==108){
						need_reconnect=true;
						throw new Exception("ERROR PAGE !!!");
					}
					connect_succeed=true;
					if(!hasCON_Save) hasCON_Save=true;
				 }
				 else if(responseCode/100==3){
					need_reconnect=false;
				 }
				 else
				 {
					 // Other codes leave through the catch block, which may flip the proxy
					 // setting.
					 hasWaitLC=false;
					 connect_times=0;
					 throw new Exception("Other Response Code !!!"+responseCode);
				 }
				 System.gc();
	        } catch (Exception e){
	        	//从未连接成功过时，切换直连/代理方式
	        	if(changeConnectType&&!hasCON_Save)
	        		isUseProxy=!isUseProxy;
	        	e.printStackTrace();
	        }finally {
	        	stopHttp();
	        }
        } catch (Exception e) {
        	e.printStackTrace();
        }
		if(need_reconnect){ 	//如果是错误页面处理
			hasWaitLC=false;
			connect_times=3;
			Game_Canvas.instance.printLog(" need_reconnect = "+need_reconnect);
		}else {
			// A failed item that did not need to wait is dropped; a waiting one stays at the head
			// of the queue.
			if(!connect_succeed){
				HttpSendData hsd2=hsda.getCurrData();
				// removeSend may have emptied the queue meanwhile
				if(hsd2!=null&&!hsd2.isNeedWait){	
					hsda.removeCurr();
				}
				Game_Canvas.instance.printLog("联网出现异常 ！！！connect_times="+connect_times);
			}
			// Cleared in every case; run sets it again through isNeedSend and startHttp.
			hasWaitLC=false;
			if(connect_succeed) {
				int parser_r = 1;
				// The reply goes to GameParser with the act id of the request that produced it;
				// then the queue is told the send succeeded and HTTP_OK resets the counters.
				GameParser.setReadData(data, actId);
				if(parser_r==-7
						&&net_c_c==0){
					hasWaitLC=false;
					net_c_c++;
				}else{
					hsda.send_OK();
					HTTP_OK();
				}
			}
			System.gc();
	        time_jx=System.currentTimeMillis()-time;
	        Game_Canvas.instance.printLog(" time_jx = "+time_jx);
	        time =System.currentTimeMillis();
		}
        Game_Canvas.instance.printLog("c_s: connect_succeed = "+connect_succeed);
    };
    
    
    /**
     * 下载资源
     */
    private synchronized int send_HttpDownloadConnect(String filename,String http_url_str)
    {
		// Fetches base path plus file name by GET. On 200, downloadFileOk gets RmsDb.saveFile's
		// result, or 4 if the body could not be read. On other codes it gets the HTTP status. An
		// exception before a status arrives gives no callback. The method always returns 1.
		try {
           stopHttp();
            DOWN_POINT:
            {
				try {
					String host="";
					String path="";
					
					Game_Canvas.instance.printLog("......http_url_str:"+http_url_str+filename);
					if(http_url_str!=null){
						host=http_url_str.substring(7, http_url_str.indexOf("/", 10));
						path=http_url_str.substring(http_url_str.indexOf("/", 10)+1);
					}
					URL url;
					if(isUseProxy){
		            	url = new URL("http://"+net_proxy+"/"+path+filename);
		            }else{
		            	url = new URL("http://"+host+"/"+path+filename);
		            }
					
		            connect = (HttpURLConnection) url.openConnection();
		            connect.setRequestProperty("X-Online-Host", host);
		            connect.setRequestMethod("GET");
		            connect.setRequestProperty("User-Agent", "Profile/MIDP-1.0 Configuration/CLDC-1.0");
		            connect.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		            int responseCode=connect.getResponseCode();
					
					if(responseCode==200)
					{
						dis = new DataInputStream(connect.getInputStream());
						byte[] file_data = getByteByDataInputStream(dis);	//下载完了
						int saveType;
						if(file_data!=null) {
							saveType=RmsDb.saveFile(filename, file_data);
						}
						else{
							saveType=4;
						}
						xiyou_Manager.downloadFileOk(filename,saveType);
						System.gc();
						break DOWN_POINT;
					}
					else
					{
						xiyou_Manager.downloadFileOk(filename,responseCode);
						throw new Exception("Other Response Code !!!"+responseCode);
					}
	            
		       } catch (Exception e){
		        	e.printStackTrace();
		       }finally {
		        	stopHttp();
		       }
            }
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return 1;
    }
    
    /**
     * 在新线程中以GET取得指定地址的内容，结果交给监听器
     * 注意:设定header的东西，一定要在conn.connect之前，否则会造成其返回，以使conn.getHeaderField获不到设定值
     */
    public final static void getHttpUrl(final String http_url_str,final GetHTTP_Listener getHTTP)
    {
    	// Each call runs on its own thread and its own connection, sharing only the static proxy
    	// setting. The listener is called once, on that thread. A failure before any status gives
    	// -1 and an empty string, a code other than 200 gives that code and an empty string, and a
    	// failed read after 200 gives 200 and an empty string. The body is decoded with the
    	// platform default charset.
    	new Thread(){
    		public void run(){
    			int responseCode=-1;
    			String json="";
    			try {
    				String host="";
    				String path="";
    				Game_Canvas.instance.printLog("getHttpUrl:"+http_url_str);
    				if(http_url_str!=null){
    					host=http_url_str.substring(7, http_url_str.indexOf("/", 10));
    					path=http_url_str.substring(http_url_str.indexOf("/", 10)+1);
    				}
    				URL url;
    				
    				if(isUseProxy){
    					url = new URL("http://"+net_proxy+"/"+path);
    				}else{
    					url = new URL("http://"+host+"/"+path);
    				}
    				
    				HttpURLConnection connect = (HttpURLConnection) url.openConnection();
    	            connect.setRequestProperty("X-Online-Host", host);
    	            connect.setRequestMethod("GET");
    	            connect.setRequestProperty("User-Agent", "Profile/MIDP-1.0 Configuration/CLDC-1.0");
    	            connect.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
    	        	responseCode=connect.getResponseCode();
    				
    				if(responseCode==200){
    					DataInputStream dis = new DataInputStream(connect.getInputStream());
    					byte[] file_data = getByteByDataInputStream(dis);	//下载完了
    					json=new String(file_data);
    				}else{
    					Game_Canvas.instance.printLog("Other Response Code !!!"+connect.getResponseCode());
    				}
    	       } catch (Exception e){
    	        	e.printStackTrace();
    	       }
    			getHTTP.onGetHTTPUrl(responseCode, json);
    		}
    	}.start();
    }
    /**
     * Reads to end of stream in 1024-byte chunks and returns exactly the bytes read; null input or
     * any read error gives null.
     */
    private final static byte[] getByteByDataInputStream(DataInputStream input) throws IOException{
        if(input==null) return null;
        try {
        int buffer_size = 1024;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] bufferTemp = new byte[buffer_size];
		int size=0;
		int lengthRead = 0;
		while ((lengthRead = input.read(bufferTemp)) != -1) {
			size+=lengthRead;
			buffer.write(bufferTemp, 0, lengthRead);
		}
		byte readData[] = buffer.toByteArray();
		buffer.close();
		return readData;
		}catch (Exception e) {
			return null;
		}
    }
    
    //逐字节读取，返回的数组长度为4096的整数倍，末尾未用部分为0
    private final static byte[] getByteByInputStream(InputStream input) {
		// A 5000-byte reply fills the first 4096-byte array, which then grows to 8192. All 8192
		// bytes are returned, the last 3192 of them zero. An empty stream returns 4096 zeros.
		if (input == null) {
			return null;
		}
		try {
			int length = 4096;
			byte b[] = new byte[length];
			int off = 0;
			int b0;
			while ((b0 = input.read()) != -1) {
				b[off] = (byte) b0;
				off++;
				if (off == length) {
					length += 4096;
					byte temp[] = new byte[length];
					System.arraycopy(b, 0, temp, 0, off);
					b = temp;
				}
			}
			return b;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
    
}
