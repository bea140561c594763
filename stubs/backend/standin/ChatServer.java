// Stands in for the chat servers that com.calnerix.socket.manager.SocketManager talks to (auth server, gate, message
// server): TCP on the address the hosts file gives talk.mediaportal.example, auth on port 13001 and the gate on 13002,
// with the app's frames (16-byte little-endian head: size, type, cmd, transId) and its protobuf messages. Users are
// the backend's (UserRoutes.profile); a message goes to the receiver and back to the sender as a push and is kept
// until acknowledged. Client is the same exchange from the other side, for a second user in tests.
package standin;

import com.alibaba.fastjson.JSONObject;
import com.calnerix.socket.manager.handler.PackHead;
import com.google.protobuf.ByteString;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.renrito.fingerplay.rest.client.RestUrlHelpler;
import protocol.client.gate.ProtocolClientGateDefine.Client_Gate_C2S_Auth;
import protocol.client.gate.ProtocolClientGateDefine.Client_Gate_C2S_Data;
import protocol.client.gate.ProtocolClientGateDefine.Client_Gate_S2C_Auth;
import protocol.client.gate.ProtocolClientGateDefine.Client_Gate_S2C_Data;
import protocol.client.msgsvr.ProtocolClientMsgsvrDefine.Client_MsgSvr_C2S_Ack;
import protocol.client.msgsvr.ProtocolClientMsgsvrDefine.Client_MsgSvr_C2S_QUInfo;
import protocol.client.msgsvr.ProtocolClientMsgsvrDefine.Client_MsgSvr_C2S_Send;
import protocol.client.msgsvr.ProtocolClientMsgsvrDefine.Client_MsgSvr_S2C_Push;
import protocol.client.msgsvr.ProtocolClientMsgsvrDefine.Client_MsgSvr_S2C_QUInfo;
import protocol.client.msgsvr.ProtocolClientMsgsvrDefine.Client_MsgSvr_S2C_Send;
import protocol.common.ProtocolCommonDefine.MessageInfo;
import protocol.common.ProtocolCommonDefine.UserInfo;
import protocol.login.ProtocolLogin.Client_Auth_Req;
import protocol.login.ProtocolLogin.Client_Auth_Res;

public class ChatServer {

	public static final String HOST = "talk.mediaportal.example";
	static final int AUTH = 13001, GATE = 13002;

	private static Backend backend;
	private static final Map<String, Long> tokens = new ConcurrentHashMap<String, Long>();
	/** Pushed messages not yet acknowledged, by user. */
	public static final Map<Long, List<MessageInfo>> inbox = new ConcurrentHashMap<Long, List<MessageInfo>>();
	/** The send key the server expects next from each user. */
	private static final Map<Long, Long> keys = new ConcurrentHashMap<Long, Long>();
	private static final Map<Long, OutputStream> online = new ConcurrentHashMap<Long, OutputStream>();
	private static long sequence;

	static void register(Backend b) throws IOException {
		backend = b;
		// the setting that points the app's chat address (a fixed IP in the code) at this machine
		RestUrlHelpler.TALK_URL = HOST;
		listen(AUTH, true);
		listen(GATE, false);
	}

	private static void listen(int port, final boolean auth) throws IOException {
		final ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName(HOST));
		daemon(() -> {
			while (true) {
				Socket s = server.accept();
				daemon(() -> {
					try (Socket c = s) {
						DataInputStream in = new DataInputStream(c.getInputStream());
						long[] user = { 0 };
						for (byte[] f; (f = read(in)) != null;) {
							if (auth ? !auth(f, c.getOutputStream()) : !gate(f, c.getOutputStream(), user)) break;
						}
					} catch (IOException e) {
						// the client went away
					}
				});
			}
		});
	}

	interface Loop {
		void run() throws IOException;
	}

	private static void daemon(Loop loop) {
		Thread t = new Thread(() -> {
			try {
				loop.run();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}, "standin-chat");
		t.setDaemon(true);
		t.start();
	}

	/** cmd 1: Client_Auth_Req (the user name is the user id) answered with the token and the gate; cmd 2 ends the link. */
	private static boolean auth(byte[] f, OutputStream out) throws IOException {
		if (cmd(f) != 1) return false;
		Client_Auth_Req req = Client_Auth_Req.parseFrom(body(f));
		UserInfo info = null;
		try {
			info = userInfo(Long.parseLong(req.getUserName()));
		} catch (NumberFormatException e) {
			// no such user
		}
		Client_Auth_Res.Builder res = Client_Auth_Res.newBuilder().setResultInt(info == null ? 1 : 0);
		if (info != null) {
			String token = UUID.randomUUID().toString();
			tokens.put(token, info.getUserId());
			res.setResultString(token).setIp(HOST).setPort(GATE).setUserInfo(info);
		}
		write(out, frame(4, 0x81, res.build().toByteArray()));
		return true;
	}

	/** cmd 1: gate auth by token, then the waiting pushes; cmd 2: Client_Gate_C2S_Data, svr_type 7 for the message server. */
	private static boolean gate(byte[] f, OutputStream out, long[] user) throws IOException {
		if (cmd(f) == 1) {
			Long id = tokens.get(Client_Gate_C2S_Auth.parseFrom(body(f)).getToken());
			write(out, frame(3, 0x81, Client_Gate_S2C_Auth.newBuilder().setRetCode(id == null ? 1 : 0).build().toByteArray()));
			if (id == null) return false;
			user[0] = id;
			online.put(id, out);
			push(id, new ArrayList<MessageInfo>(box(id)));
		} else if (cmd(f) == 2 && user[0] != 0) {
			Client_Gate_C2S_Data data = Client_Gate_C2S_Data.parseFrom(body(f));
			if (data.getSvrType() == 7) msgsvr(user[0], out, data.getData().toByteArray());
		}
		return true;
	}

	/** Inner frames: 1 send (answered 0x81: code 0, or 2 with the right key), 2 ack, 4 user query (answered 0x85). */
	private static void msgsvr(long user, OutputStream out, byte[] f) throws IOException {
		if (cmd(f) == 1) {
			Client_MsgSvr_C2S_Send send = Client_MsgSvr_C2S_Send.parseFrom(body(f));
			long key = keys.getOrDefault(user, 1L);
			if (send.getSendKey() != key) {
				reply(out, 0x81, Client_MsgSvr_S2C_Send.newBuilder().setCode(2).setRightKey(key).build().toByteArray());
				return;
			}
			keys.put(user, key + 1);
			reply(out, 0x81, Client_MsgSvr_S2C_Send.newBuilder().setCode(0).build().toByteArray());
			MessageInfo m;
			synchronized (ChatServer.class) {
				m = MessageInfo.newBuilder().setSender(user).setRecver(send.getRecver()).setSequence(++sequence)
						.setSendKey(key).setType(send.getType()).setData(send.getData())
						.setTime((int) (System.currentTimeMillis() / 1000)).build();
			}
			for (long to : new long[] { send.getRecver(), user }) {
				box(to).add(m);
				push(to, Collections.singletonList(m));
			}
		} else if (cmd(f) == 2) {
			long acked = Client_MsgSvr_C2S_Ack.parseFrom(body(f)).getSequence();
			box(user).removeIf(m -> m.getSequence() <= acked);
		} else if (cmd(f) == 4) {
			UserInfo info = userInfo(Client_MsgSvr_C2S_QUInfo.parseFrom(body(f)).getQuserId());
			if (info != null) reply(out, 0x85, Client_MsgSvr_S2C_QUInfo.newBuilder().setQuserInfo(info).build().toByteArray());
		}
	}

	private static List<MessageInfo> box(long user) {
		return inbox.computeIfAbsent(user, u -> new CopyOnWriteArrayList<MessageInfo>());
	}

	private static void push(long user, List<MessageInfo> msgs) throws IOException {
		OutputStream out = online.get(user);
		if (out == null || msgs.isEmpty()) return;
		try {
			reply(out, 0x82, Client_MsgSvr_S2C_Push.newBuilder().addAllMsgs(msgs)
					.setSequence(msgs.get(msgs.size() - 1).getSequence()).build().toByteArray());
		} catch (IOException e) {
			online.remove(user, out);
		}
	}

	/** An inner message-server frame inside a gate data frame (gate cmd 0x82). */
	private static void reply(OutputStream out, int cmd, byte[] body) throws IOException {
		write(out, frame(3, 0x82, Client_Gate_S2C_Data.newBuilder().setSvrType(7)
				.setData(ByteString.copyFrom(frame(0, cmd, body))).build().toByteArray()));
	}

	private static UserInfo userInfo(long id) {
		JSONObject p = UserRoutes.profile(backend, (int) id, 0);
		if (p == null) return null;
		return UserInfo.newBuilder().setUserId(id).setUserName(p.getString("username")).setUserGender(p.getIntValue("gender"))
				.setUserNickName(p.getString("username")).setUserEmail("").setUserPhone("")
				.setUserAvatar(p.getString("avatar") == null ? "" : p.getString("avatar")).setDescription(p.getString("description"))
				.setUserType(p.getIntValue("user_type")).setProfLevel(p.getIntValue("proficiency_level"))
				.setAttentionNum(p.getIntValue("attention_num")).build();
	}

	static byte[] frame(int type, int cmd, byte[] body) {
		PackHead h = new PackHead();
		h.setSize(body.length + 16);
		h.setType(type);
		h.setCmd(cmd);
		return ByteBuffer.allocate(body.length + 16).put(h.SerialToArray()).put(body).array();
	}

	/** One whole frame, or null at the end of the stream. */
	static byte[] read(DataInputStream in) throws IOException {
		byte[] head = new byte[16];
		try {
			in.readFully(head);
		} catch (java.io.EOFException e) {
			return null;
		}
		PackHead h = new PackHead();
		h.ParseFromArray(head);
		byte[] f = new byte[Math.max(16, h.getSize())];
		System.arraycopy(head, 0, f, 0, 16);
		in.readFully(f, 16, f.length - 16);
		return f;
	}

	static int cmd(byte[] f) {
		PackHead h = new PackHead();
		h.ParseFromArray(f);
		return h.getCmd();
	}

	static byte[] body(byte[] f) {
		byte[] b = new byte[f.length - 16];
		System.arraycopy(f, 16, b, 0, b.length);
		return b;
	}

	static void write(OutputStream out, byte[] f) throws IOException {
		synchronized (out) {
			out.write(f);
			out.flush();
		}
	}

	/** A second chat user: signs in as user id, sends texts and collects (and acknowledges) the texts pushed from others. */
	public static class Client {
		public final List<String> received = new CopyOnWriteArrayList<String>();
		private final long user;
		private final Socket gate;
		private long key = 1;

		public Client(long user) throws IOException {
			this.user = user;
			Client_Auth_Res res;
			try (Socket a = new Socket(InetAddress.getByName(HOST), AUTH)) {
				write(a.getOutputStream(), frame(4, 1, Client_Auth_Req.newBuilder().setClientType(1).setClientVersion("1.0.0.1")
						.setUserName(String.valueOf(user)).setPassword("").build().toByteArray()));
				res = Client_Auth_Res.parseFrom(body(read(new DataInputStream(a.getInputStream()))));
			}
			gate = new Socket(InetAddress.getByName(res.getIp()), res.getPort());
			write(gate.getOutputStream(), frame(3, 1, Client_Gate_C2S_Auth.newBuilder().setToken(res.getResultString())
					.setOnlineStatus(1).setClientType(2).setClientVersion("1.0.0.1").setDeviceId("standin").build().toByteArray()));
			DataInputStream in = new DataInputStream(gate.getInputStream());
			read(in);
			daemon(() -> {
				for (byte[] f; (f = read(in)) != null;) {
					if (cmd(f) == 0x82) inner(Client_Gate_S2C_Data.parseFrom(body(f)).getData().toByteArray());
				}
			});
		}

		public synchronized void send(long to, String text) throws IOException {
			toServer(1, Client_MsgSvr_C2S_Send.newBuilder().setSender(user).setRecver(to).setSendKey(key++).setType(1)
					.setData(ByteString.copyFrom(Base64.getEncoder().encode(text.getBytes(StandardCharsets.UTF_8)))).setSflag(1)
					.build().toByteArray());
		}

		private synchronized void inner(byte[] f) throws IOException {
			if (cmd(f) == 0x82) {
				Client_MsgSvr_S2C_Push push = Client_MsgSvr_S2C_Push.parseFrom(body(f));
				for (MessageInfo m : push.getMsgsList()) {
					if (m.getSender() != user) received.add(new String(Base64.getMimeDecoder().decode(m.getData().toByteArray()), StandardCharsets.UTF_8));
				}
				toServer(2, Client_MsgSvr_C2S_Ack.newBuilder().setSequence(push.getSequence()).setUserId(user).build().toByteArray());
			}
		}

		private void toServer(int cmd, byte[] body) throws IOException {
			write(gate.getOutputStream(), frame(3, 2, Client_Gate_C2S_Data.newBuilder().setSvrType(7)
					.setData(ByteString.copyFrom(frame(0, cmd, body))).build().toByteArray()));
		}
	}
}
