/*
 * Runs a two-stage client login and message exchange over a TCP connection pool, through one
 * shared instance. connectAUTH opens the auth connection, and its events arrive as Handler
 * messages 1-3. A successful auth reply stores a token and a gate address and opens the gate
 * connection, whose events arrive as messages 4-6. Every outgoing frame is a 16-byte PackHead
 * followed by a protobuf body, and message-server traffic is nested inside a gate data frame.
 * Incoming pushes are written through DBManager and acknowledged, while message 7 drives a
 * keep-alive timer that reposts itself.
 */
package com.calnerix.socket.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.Log;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.calnerix.socket.manager.handler.PackHead;
import com.calnerix.social.TcpConnectionPool;
import com.calnerix.socket.manager.adapter.MessageData;
import com.calnerix.socket.manager.callBack.AuthCallBack;
import com.calnerix.socket.manager.callBack.QueryUserCallBack;
import com.calnerix.socket.manager.handler.AuthHandler;
import com.calnerix.socket.manager.handler.GateHandler;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import protocol.client.gate.ProtocolClientGateDefine;
import protocol.client.msgsvr.ProtocolClientMsgsvrDefine;
import protocol.common.ProtocolCommonDefine;
import protocol.login.ProtocolLogin;

public class SocketManager {
    public static final String tag = "SocialProto";

    /**
     * Connection ids passed to every pool call to pick the auth or the gate connection.
     */
    public static final int auth_type = 1;
    public static final int gate_type = 2; 
    private static Map<String, QueryUserCallBack> queryUserList = new HashMap<String, QueryUserCallBack>();

    /**
     * Shared by both connections; each start, stop and send names its connection by auth_type or
     * gate_type.
     */
    public TcpConnectionPool pool = new TcpConnectionPool();
    private Handler handler = null;
    private Activity main = new Activity();
    private Boolean initFlag = false;

    // user info
    public long userId = 100110;

    // auth sevice info
    public AuthHandler authHandler = null;
    public GateHandler gateHandler = null;

    public String token = null;
    public String ip = null;
    public int port = 0;
    public boolean authConnected = false;
    /**
     * gateConnected and gateAuthed must both be true before handleTimer sends keep-alives.
     */
    public boolean gateConnected = false;
    public boolean gateAuthed = false;
    /**
     * Counter raised by each keep-alive tick and by gate 0x83 frames. When a tick brings it to
     * exactly 5, it resets to 0 and an extra data frame is sent.
     */
    public int gateDataIndex = 0;
    /**
     * Key stamped on each outgoing chat message and incremented after it. A message-server reply
     * with code 2 replaces it with the key the server supplies.
     */
    public long sendKey = 1;
    /**
     * Keep-alive period in milliseconds (30 000), used for the first timer in init and for each
     * repost.
     */
    public int keepTime = 30*1000;

    // change auth info here
    public String authUrl = "203.0.113.25";
    public int authPort = 13001;
    public String version = "1.0.0.1";
    public String userName = "user_example";
    public String password = "PASSWORD_PLACEHOLDER";

    /**
     * Text resent after the send key is replaced. An empty string means nothing is pending.
     */
    public String preString = "";
    /**
     * recver and messageType are read by sendMessage, so sendMessageTo sets them just before each
     * send.
     */
    public int recver = 1001;
    private int messageType = 1;
    
    public TelephonyManager tm = null;
    /**
     * Told of the login outcome: onFailure on name-resolution errors or a rejected gate auth,
     * onSuccess once the gate accepts the token.
     */
    public AuthCallBack authLogin = null;
    
    /**
     * User info from the successful auth reply, handed to authLogin.onSuccess once the gate
     * accepts the token.
     */
    private ProtocolCommonDefine.UserInfo myUserInfo = null;

    /**
     * Holder idiom: the JVM initialises this class, and so builds the instance, on the first
     * getInstance call. Class initialisation runs once even when several threads call at the same
     * time.
     */
    private static class SocketHolder {

        private static SocketManager instance = new SocketManager();

    }

    private SocketManager() {

    }

    public static SocketManager getInstance() {
        return SocketHolder.instance;
    }

    protected void method() {

        System.out.println("SocketManager");
    }

    /**
     * Removes any pending keep-alive message so the timer chain stops, then stops the pool.
     * initFlag stays set, so a later init call starts neither again.
     */
    public void close() {
        if( handler != null ) {
            handler.removeMessages(7);
        }
        pool.stopPool();
    }

    /**
     * The no-argument Handler binds to the calling thread's Looper, so init must run on a thread
     * that has one. Every handleX method below then runs on that thread, and all of them read and
     * write the shared fields there. initFlag makes repeat calls do nothing.
     */
    public void init() {
        if( initFlag != true ) {
            pool.startPool();

            // 1-3: auth connection events, 4-6: gate connection events, 7: keep-alive timer
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch(msg.what) {
                        case 1:{
                            handleAuthConnect(msg);
                            break;
                        }
                        case 2:{
                            handleAuthDisconnect(msg);
                            break;
                        }
                        case 3:{
                            handleAuthData(msg);
                            break;
                        }
                        case 4:{
                            handleGateConnect(msg);
                            break;
                        }
                        case 5:{
                            handleGateDisconnect(msg);
                            break;
                        }
                        case 6:{
                            handleGateData(msg);
                            break;
                        }
                        case 7:{
                            handleTimer(msg);
                            break;
                        }
                        default:
                            super.handleMessage(msg);
                            break;
                    }
                }
            };

            // Handlers created before init got a null handler, so they are pointed at the new one
            // here.
            if( authHandler != null ) {
                authHandler.setHandler(handler);
            }
            if( gateHandler != null ) {
                gateHandler.setHandler(handler);
            }

            // Starts the keep-alive chain; handleTimer posts message 7 again each time it runs.
            Message msg = new Message();
            msg.what = 7;
            handler.sendMessageDelayed(msg, keepTime);

            initFlag = true;
        }
    }

    /**
     * Stops gate before auth. The stored token, ip and port are kept.
     */
    public void disconnect(){
        pool.stopConnection(gate_type);
        pool.stopConnection(auth_type);
    }

    /**
     * init should run first, because the handler field passed to the new AuthHandler is null until
     * then.
     */
    public void connectAUTH( String url, int port, String uname ) {
        authUrl = url;
        authPort = port;
        userName = uname;

        // The previous handler is disabled and its connection stopped before a fresh AuthHandler
        // takes the auth_type slot.
        if( authHandler != null ) {
            authHandler.disableHandler();
        }
        pool.stopConnection(auth_type);

        try {
            authHandler = new AuthHandler( handler );
            authHandler.enableHandler();
            // Name resolution can fail here. The failure then goes to authLogin.onFailure and no
            // connection is started.
            InetAddress address = null;
            address = InetAddress.getByName(authUrl);
            pool.startConnection( auth_type, address, authPort, authHandler, -1);
        } catch (UnknownHostException e) {

            e.printStackTrace();
            if( authLogin != null ) {
                authLogin.onFailure();
            }
        }
    }

    /**
     * The connect event carries a boolean "result" in its Bundle. On success the login request is
     * framed as a 16-byte head (cmd 1, type 4) plus the protobuf body. The head's size counts both
     * parts, so a 30-byte body gives size 46 and a 46-byte buffer.
     */
    private void handleAuthConnect(Message msg) {
        boolean res = msg.getData().getBoolean("result");
        authConnected = res;
        Log.i(tag, "auth svr connect " + res);
        if (res) {
                ProtocolLogin.Client_Auth_Req auth = ProtocolLogin.Client_Auth_Req.newBuilder()
                        .setClientType(1)
                        .setClientVersion(version)
                        .setUserName(userName)
                        .setPassword(password).build();
                byte []bodyBytes = auth.toByteArray();
                PackHead packHead = new PackHead();
                packHead.setSize(bodyBytes.length+16);
                packHead.setCmd(1);
                packHead.setType(4);
                byte []headBytes = packHead.SerialToArray();
                ByteBuffer buff = ByteBuffer.allocate(bodyBytes.length+16);
                buff.put(headBytes);
                buff.put(bodyBytes);
                pool.sendData(auth_type, buff.array());
        }
    }

    /**
     * Only the flag changes; no reconnect is attempted here.
     */
    private void handleAuthDisconnect(Message msg) {
        authConnected = false;
    }

    /**
     * Auth replies: cmd 0x81 is the login result and cmd 0x82 a gate address reply that is only
     * logged. A frame whose head fails to parse, or whose size does not fit the array, is dropped.
     */
    private void handleAuthData(Message msg) {
        byte[] bytes = (byte[]) msg.obj;

        PackHead packHead = new PackHead();
        if (packHead.ParseFromArray(bytes)) {
            if (packHead.getCmd() == 0x81) {
                byte[] bodyBytes = bodyOf(packHead, bytes);
                if (bodyBytes == null) {
                    return;
                }
                try {
                    ProtocolLogin.Client_Auth_Res res = ProtocolLogin.Client_Auth_Res.parseFrom(bodyBytes);
                    // Only result 0 continues. Any other value leaves the stored token as it was,
                    // and nothing reaches authLogin from this path.
                    if( res.getResultInt() == 0 ) {
                        token = res.getResultString();
                        ip = res.getIp();
                        port = res.getPort();
                        userId = res.getUserInfo().getUserId();
                        myUserInfo = res.getUserInfo();
                        // A head-only frame (size 16, cmd 2, type 4) goes out on the auth
                        // connection before the gate connection starts.
                        PackHead packHead1 = new PackHead();
                        packHead1.setSize(16);
                        packHead1.setCmd(2);
                        packHead1.setType(4);
                        byte []headBytes = packHead1.SerialToArray();
                        ByteBuffer buff = ByteBuffer.allocate(16);
                        buff.put(headBytes);
                        pool.sendData(auth_type, buff.array());
                        // do gate connection
                        connectGATE();
                    }
                } catch (InvalidProtocolBufferException e1) {
                    e1.printStackTrace();
                }
            } else if( packHead.getCmd() == 0x82 ) {
                byte[] bodyBytes = bodyOf(packHead, bytes);
                if (bodyBytes == null) {
                    return;
                }
                try {
                    ProtocolLogin.Client_Get_GateIP_Rsp res = ProtocolLogin.Client_Get_GateIP_Rsp.parseFrom(bodyBytes);
                    if( res.getResultInt() == 0 ){
                        Log.i("tag", "网关IP " + res.getIp() + " 端口 " + res.getPort());
                    } else{
                        Log.i("tag", "重新获取的网关IP与端口失败");
                    }
                } catch (InvalidProtocolBufferException e1) {
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * Does nothing until a token has been stored. Otherwise it replaces any existing gate handler
     * and connection and connects to the ip and port from the auth reply.
     */
    private void connectGATE() {
        if( token != null) {
            if( gateHandler != null ) {
                gateHandler.disableHandler();
            }
            pool.stopConnection(gate_type);
            gateHandler = new GateHandler( handler );
            gateHandler.enableHandler();
            try {
                InetAddress address = InetAddress.getByName(ip);
                pool.startConnection(gate_type, address, port, gateHandler, 5);
            } catch (UnknownHostException e) {
                e.printStackTrace();
                if( authLogin != null ) {
                    authLogin.onFailure();
                }
            }
        }
    }
    /**
     * On connect, the token from the auth step is sent together with the device id, so tm must be
     * assigned before a gate connect succeeds. The frame is cmd 1, type 3 on the gate connection.
     */
    private void handleGateConnect(Message msg) {
        boolean res = msg.getData().getBoolean("result");
        gateConnected = res;
        Log.i(tag, "gate svr connect " + res);
        if( res ) {
            ProtocolClientGateDefine.Client_Gate_C2S_Auth auth = ProtocolClientGateDefine.Client_Gate_C2S_Auth.newBuilder()
                    .setToken(token)
                    .setOnlineStatus(1)
                    .setClientType(2)
                    .setClientVersion(version)
                    .setDeviceId(tm.getDeviceId())
                    .build();
            byte []bodyBytes = auth.toByteArray();
            PackHead packHead = new PackHead();
            packHead.setSize(bodyBytes.length+16);
            packHead.setCmd(1);
            packHead.setType(3);
            byte []headBytes = packHead.SerialToArray();
            ByteBuffer buff = ByteBuffer.allocate(bodyBytes.length+16);
            buff.put(headBytes);
            buff.put(bodyBytes);
            pool.sendData(gate_type, buff.array());
        }
    }

    private void handleGateDisconnect(Message msg) {
        gateConnected = false;
    }

    /**
     * Gate frames: 0x81 answers the token auth, 0x82 carries a nested message-server frame, and
     * 0x83 advances gateDataIndex modulo 3.
     */
    private void handleGateData(Message msg) {
        byte[] bytes = (byte[]) msg.obj;

        PackHead packHead = new PackHead();
        if (packHead.ParseFromArray(bytes)) {
            if (packHead.getCmd() == 0x81) {
                byte[] bodyBytes = bodyOf(packHead, bytes);
                if (bodyBytes == null) {
                    return;
                }
                Log.i("tag", "getCmd0");
                ProtocolClientGateDefine.Client_Gate_S2C_Auth res;
                try {
                    res = ProtocolClientGateDefine.Client_Gate_S2C_Auth.parseFrom(bodyBytes);
                    Log.i("tag", "getCmd1");
                    // Any non-zero ret code clears gateAuthed, which also stops keep-alive sends
                    // in handleTimer.
                    if(res.getRetCode() == 0) {
                        gateAuthed = true;
                    } else {
                        gateAuthed = false;
                    }
                    if (gateAuthed && (authLogin != null)) {
                    	Log.i("tag", "getCmd2");
                    	authLogin.onSuccess(myUserInfo);
                    	Log.i("tag", "getCmd3");
                    } else {
                    	Log.i("tag", "getCmd4");
                    	if( authLogin != null ) {
                    		authLogin.onFailure();
                    	}
                    }
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                    if( authLogin != null ) {
                		authLogin.onFailure();
                	}
                }
            } else if( packHead.getCmd() == 0x82 ) {
            	Log.i("tag", "收到数量0 ");
                byte[] bodyBytes = bodyOf(packHead, bytes);
                if (bodyBytes == null) {
                    return;
                }
                try {
                	Log.i("tag", "收到数量1 ");
                    ProtocolClientGateDefine.Client_Gate_S2C_Data tranData =
                            ProtocolClientGateDefine.Client_Gate_S2C_Data.parseFrom(bodyBytes);
                    Log.i("tag", "收到数量2 " + tranData.getData().size());
                    // The inner data is itself a head-plus-body frame, and handleGateTranData
                    // parses it again.
                    handleGateTranData(tranData.getSvrType(), tranData.getData().toByteArray());
                    Log.i("tag", "收到数量3 " + tranData.getData().size());
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }

            } else if( packHead.getCmd() == 0x83 ) {
                // Wraps within 0..2; for example, 2 becomes 3 and then 0.
                gateDataIndex +=1;
                gateDataIndex = gateDataIndex % 3;
            }
        }
    }
    /**
     * Listeners are keyed by the queried user id string. put replaces any earlier listener for the
     * same id.
     */
    public static void addQueryUserListener(String queryUserId, QueryUserCallBack listener){
    	queryUserList.put(queryUserId, listener);
    }
    public static void removeQueryUserListener(String queryUserId){
    	queryUserList.remove(queryUserId);
    }
    /**
     * Parses the inner message-server frame; fewer than 16 bytes cannot hold a head and are
     * ignored. Parse failures in the 0x81 to 0x84 bodies propagate to handleGateData, which prints
     * them.
     */
    void handleGateTranData(int svrType, byte[] bytes) throws InvalidProtocolBufferException {
        PackHead packHead = new PackHead();
        if( bytes.length < 16  )
            return;
        if (packHead.ParseFromArray(bytes)) {
            byte[] bodyBytes = bodyOf(packHead, bytes);
            if (bodyBytes == null) {
                return;
            }

            Log.i("tag", "类型:" + String.valueOf(svrType) + "  服务器CMD:" + String.valueOf( packHead.getCmd() ));
            if (packHead.getCmd() == 0x81) {
                ProtocolClientMsgsvrDefine.Client_MsgSvr_S2C_Send sendRes = ProtocolClientMsgsvrDefine.Client_MsgSvr_S2C_Send.parseFrom(bodyBytes);
                Log.i("tag", "错误码" + String.valueOf(sendRes.getCode()));
                // On code 2, sendKey takes the server's right key. Any pending preString is then
                // resent, which uses that key and increments it.
                if( sendRes.getCode() == 2 ) {
            	    sendKey = sendRes.getRightKey();
                    if (!"".equals(preString)) {
                        this.sendMessage(preString);
                        preString = "";
                    }
                }
            } else if( packHead.getCmd() == 0x82 ) {
            	Log.i("tag", "尝试更新0");
                ProtocolClientMsgsvrDefine.Client_MsgSvr_S2C_Push pushData = ProtocolClientMsgsvrDefine.Client_MsgSvr_S2C_Push.parseFrom(bodyBytes);
                for (int i=0;i<pushData.getMsgsCount();i++){
                	MessageData md = new MessageData();
                	md.sequence = pushData.getMsgs(i).getSequence(); 
             	    md.recver=pushData.getMsgs(i).getRecver();
             	    md.sender=pushData.getMsgs(i).getSender();
             	    md.send_key = pushData.getMsgs(i).getSendKey();
             	    md.type = pushData.getMsgs(i).getType();
             	    // Data is decoded as UTF-8 and wrapped in single quotes before storage.
             	    md.data = "\'"+pushData.getMsgs(i).getData().toStringUtf8()+"\'";
             	    md.time = pushData.getMsgs(i).getTime();
             	    // target is the other party. Because the sender is compared with userId, a
             	    // message this user sent stores its receiver as target; otherwise the sender
             	    // is stored.
             	    md.target = (md.sender != userId)?md.sender:md.recver;
             	    
             	    // Any temp row with the same send_key is removed before the pushed copy is
             	    // inserted, so one send_key is not held in both places.
             	    if(DBManager.selectTempData(md.send_key)){
             	    	DBManager.deleteTempData(md.send_key);
             	    }
             	    Log.i("tag", "尝试更新1");
             	    DBManager.insertData(md);
             	    Log.i("tag", "尝试更新2");
                }
                Log.i("tag", "尝试更新");
                // One ack covers the whole batch and uses the push's own sequence, cast to int.
                this.ackSequence((int) pushData.getSequence());
            } else if( packHead.getCmd() == 0x83 ){
                ProtocolClientMsgsvrDefine.Client_MsgSvr_S2C_Query query = ProtocolClientMsgsvrDefine.Client_MsgSvr_S2C_Query.parseFrom(bodyBytes);
                Log.i("tag", "查询数量 " + String.valueOf(query.getMsgsCount()));
            } else if(packHead.getCmd() == 0x84 ){
                ProtocolClientMsgsvrDefine.Client_MsgSvr_S2C_ReqAck.parseFrom(bodyBytes);
                Log.i("tag", "发送最新Sequence"+ DBManager.searchEndMessage());
                // On an ack request, the client answers with the last sequence DBManager reports,
                // reusing ackSequence.
                this.ackSequence(DBManager.searchEndMessage());
            } else if(packHead.getCmd() == 0x85 ) {
            	try {
                    ProtocolClientMsgsvrDefine.Client_MsgSvr_S2C_QUInfo quser = ProtocolClientMsgsvrDefine.Client_MsgSvr_S2C_QUInfo.parseFrom(bodyBytes);
                    DBManager.getUserInfo(quser.getQuserInfo());
            	} catch (InvalidProtocolBufferException e) {
            		e.printStackTrace();
            	}
            }

        }
    }

    /**
     * The head's size counts the 16 header bytes plus the body. Null is returned when size is
     * below 16 or larger than the array. For example, size 40 with a 40-byte array copies bytes
     * 16..39 into a 24-byte body, and size 16 gives an empty body. Bytes past size are ignored.
     */
    private static byte[] bodyOf(PackHead packHead, byte[] bytes) {
        long size = packHead.getSize();
        if (size < 16 || size > bytes.length) {
            return null;
        }
        byte[] bodyBytes = new byte[(int) (size - 16)];
        System.arraycopy(bytes, 16, bodyBytes, 0, bodyBytes.length);
        return bodyBytes;
    }

    /**
     * Builds an inner frame (cmd 2, type 0) holding the sequence and userId. It is wrapped in a
     * gate data frame with svr type 7 and an outer head (cmd 2, type 3), the same two-layer layout
     * used by sendMessage and QueryID.
     */
    private void ackSequence( int sequence ) {
        ProtocolClientMsgsvrDefine.Client_MsgSvr_C2S_Ack seqAck =
                ProtocolClientMsgsvrDefine.Client_MsgSvr_C2S_Ack.newBuilder()
                        .setSequence(sequence)
                        .setUserId(userId)
                        .build();
        byte []transBodyBytes = seqAck.toByteArray();

        PackHead transHead = new PackHead();
        transHead.setSize(transBodyBytes.length+16);
        transHead.setCmd(2);
        transHead.setType(0);
        byte []transHeadBytes = transHead.SerialToArray();
        ByteBuffer tranBuff = ByteBuffer.allocate(transBodyBytes.length + 16);
        tranBuff.put(transHeadBytes);
        tranBuff.put(transBodyBytes);
        // flip sets the limit to the bytes written and the position to 0, so copyFrom takes
        // exactly the framed bytes.
        tranBuff.flip();

        ByteString byteString = ByteString.copyFrom(tranBuff);
        Log.i(tag, "trans data body len "+byteString.size()+" "+tranBuff.array().length);
        ProtocolClientGateDefine.Client_Gate_C2S_Data tranData =
                ProtocolClientGateDefine.Client_Gate_C2S_Data.newBuilder()
                        .setSvrType( 7 )
                        .setData(byteString)
                        .build();

        byte []bodyBytes = tranData.toByteArray();
        PackHead packHead = new PackHead();
        packHead.setSize(bodyBytes.length+16);
        packHead.setCmd(2);
        packHead.setType(3);
        byte []headBytes = packHead.SerialToArray();
        ByteBuffer buff = ByteBuffer.allocate(bodyBytes.length+16);
        buff.put(headBytes);
        buff.put(bodyBytes);
        pool.sendData(gate_type, buff.array());
    }
    /**
     * The recipient comes from DBManager.targetID, not from md. intValue keeps only the low 32
     * bits of that long.
     */
    public void sendMessageTo(MessageData md){

    	this.recver=(new Long(DBManager.targetID)).intValue();
    	this.messageType = md.type;
    	this.sendMessage(md.data);
    }
    /**
     * Asks for a user's info with inner cmd 4. The reply comes back as inner cmd 0x85 in
     * handleGateTranData and is passed to DBManager.getUserInfo.
     */
    public void QueryID (long quserID) {
    	 ProtocolClientMsgsvrDefine.Client_MsgSvr_C2S_QUInfo query =
                 ProtocolClientMsgsvrDefine.Client_MsgSvr_C2S_QUInfo.newBuilder()
                         .setQuserId(quserID)
                         .build();
         byte []transBodyBytes = query.toByteArray();

         PackHead transHead = new PackHead();
         transHead.setSize(transBodyBytes.length+16);
         transHead.setCmd(4);
         transHead.setType(0);
         byte []transHeadBytes = transHead.SerialToArray();
         ByteBuffer tranBuff = ByteBuffer.allocate(transBodyBytes.length + 16);
         tranBuff.put(transHeadBytes);
         tranBuff.put(transBodyBytes);
         tranBuff.flip();

         ByteString byteString = ByteString.copyFrom(tranBuff);
         ProtocolClientGateDefine.Client_Gate_C2S_Data tranData =
                 ProtocolClientGateDefine.Client_Gate_C2S_Data.newBuilder()
                         .setSvrType(7)
                         .setData(byteString)
                         .build();

         byte []bodyBytes = tranData.toByteArray();
         PackHead packHead = new PackHead();
        packHead.setSize(bodyBytes.length+16);
        packHead.setCmd(2);
        packHead.setType(3);
        byte []headBytes = packHead.SerialToArray();
        ByteBuffer buff = ByteBuffer.allocate(bodyBytes.length+16);
        buff.put(headBytes);
        buff.put(bodyBytes);
        pool.sendData(gate_type, buff.array());
    }

    /**
     * Flag 0 is Base64.DEFAULT, which inserts line breaks into long output. msg.getBytes uses the
     * platform default charset.
     */
    private void sendMessage( String msg ) {
    	
        String s = Base64.encodeToString(msg.getBytes(), 0);

        ByteBuffer msgBuff = ByteBuffer.allocate(s.getBytes().length);
        msgBuff.put(s.getBytes());
        msgBuff.flip();
        
        ByteString msgString = ByteString.copyFrom(msgBuff);

        // msgsvr send pack
        ProtocolClientMsgsvrDefine.Client_MsgSvr_C2S_Send sendMsg =
                ProtocolClientMsgsvrDefine.Client_MsgSvr_C2S_Send.newBuilder()
                        .setSender(userId)
                        .setRecver(recver)
                        .setSendKey(sendKey)
                        .setType(messageType)
                        .setData(msgString)
                        .setSflag(1)
                        .build();
        // Incremented after the message is built, so this send carries the current key and the
        // next send the one after.
        Log.i(tag, "send message key "+sendKey); sendKey ++;
        byte []transBodyBytes = sendMsg.toByteArray();
        PackHead transHead = new PackHead();
        transHead.setSize(transBodyBytes.length+16);
        transHead.setCmd(1);
        transHead.setType(0);
        byte []transHeadBytes = transHead.SerialToArray();
        ByteBuffer tranBuff = ByteBuffer.allocate(transBodyBytes.length + 16);
        tranBuff.put(transHeadBytes);
        tranBuff.put(transBodyBytes);
        tranBuff.flip();

        ByteString byteString = ByteString.copyFrom(tranBuff);
        ProtocolClientGateDefine.Client_Gate_C2S_Data tranData =
                ProtocolClientGateDefine.Client_Gate_C2S_Data.newBuilder()
                        .setSvrType( 7 )
                        .setData(byteString)
                        .build();

        byte []bodyBytes = tranData.toByteArray();
        PackHead packHead = new PackHead();
        packHead.setSize(bodyBytes.length+16);
        packHead.setCmd(2);
        packHead.setType(3);
        byte []headBytes = packHead.SerialToArray();
        ByteBuffer buff = ByteBuffer.allocate(bodyBytes.length+16);
        buff.put(headBytes);
        buff.put(bodyBytes);
        pool.sendData(gate_type, buff.array());
    }

    /**
     * Sends a head-only keep-alive (cmd 3, type 3) only when the gate is both connected and
     * authed. When the counter then reaches 5, it also sends a 1024-byte zero-filled payload as
     * svr type 5 inside a gate data frame.
     */
    private void handleTimer(Message msg) {
        if( gateConnected && gateAuthed ) {
            PackHead packHead = new PackHead();
            packHead.setSize(16);
            packHead.setCmd(3);
            packHead.setType(3);
            byte[] headBytes = packHead.SerialToArray();
            ByteBuffer buff = ByteBuffer.allocate(16);
            buff.put(headBytes);
            pool.sendData(gate_type, buff.array());
            gateDataIndex ++;
            if( gateDataIndex == 5 ) {
                gateDataIndex = 0;

                byte []testData = new byte[1024];
                ByteBuffer byteBuffer = ByteBuffer.allocate( testData.length );
                byteBuffer.put(testData);
                byteBuffer.flip();

                ByteString byteString = ByteString.copyFrom(byteBuffer);
                ProtocolClientGateDefine.Client_Gate_C2S_Data transData =
                        ProtocolClientGateDefine.Client_Gate_C2S_Data.newBuilder()
                                .setSvrType(5)
                                .setData(byteString)
                                .build();
                byte []bodyBytes = transData.toByteArray();

                PackHead packHead1 = new PackHead();
                packHead1.setSize(bodyBytes.length + 16);
                packHead1.setCmd(2);
                packHead1.setType(3);
                headBytes = packHead1.SerialToArray();
                buff = ByteBuffer.allocate(bodyBytes.length+16);
                buff.put(headBytes);
                buff.put(bodyBytes);
                pool.sendData(gate_type, buff.array());
            }
        }

        // Posting happens even when nothing was sent, so the chain keeps running until close
        // removes message 7.
        Message nxtMsg = new Message();
        nxtMsg.what = 7;
        handler.sendMessageDelayed(nxtMsg, keepTime);
    }
}
