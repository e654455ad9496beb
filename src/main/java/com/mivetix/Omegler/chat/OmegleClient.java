package com.mivetix.Omegler.chat;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * OmegleClient handles the networking needed to access Omegle
 */
public class OmegleClient {
	ArrayList<ChatListener> listeners = new ArrayList<ChatListener>();
	String askParam = "";
	boolean captchaPending = false;
	String chatId = null;
	String status = "";
	static String currentServer;
	String recaptchaId;
	boolean polling = false;
	private String challenge;
	Activity activity;
	private MessageFilter messageFilter = new MessageFilter();
	ChatStrategy strategy = new IdleChatStrategy(this);
	String topicsParam = "";
	boolean disconnected = false;
	String lastMessage = "";
	boolean waiting = false;

	static final String[] servers = { "bajor.omegle.com",
			"promenade.omegle.com", "cardassia.omegle.com",
			"chatserv.omegle.com", "odo-bucket.omegle.com",
			"front1.omegle.com", "front7.omegle.com", "front4.omegle.com",
			"front5.omegle.com", "front3.omegle.com", "front6.omegle.com",
			"front2.omegle.com" };

	static String baseUrl;
	static String startPath;
	static String eventsPath;
	static String sendPath;
	static String typingPath;
	static String stoppedTypingPath;
	static String disconnectPath;
	static String recaptchaPath;
	static String countPath;
	static String statusPath;

	static {
		baseUrl = servers[(int) (Math.random() * servers.length)];
		startPath = "start?rcs=1&spid=";
		eventsPath = "events";
		sendPath = "send";
		typingPath = "typing";
		stoppedTypingPath = "stoppedtyping";
		disconnectPath = "disconnect";
		recaptchaPath = "recaptcha";
		countPath = "count";
		statusPath = "status";
	}

	/**
	 * Constructs a new OmegleClient which handles all of the networking needed
	 * to connect to Omegle
	 * 
	 * @param activity
	 *            Reference to the calling Activity
	 */
	public OmegleClient(Activity activity) {
		this.activity = activity;
		System.out.println(baseUrl);
		connect();
	}

	void onCaptcha(String key, String value) {
		recaptchaId = key;
		challenge = value;
		new Thread(new LoadCaptchaImage(this, challenge, key)).start();
		System.out.println("CHALLANGE: " + challenge);
	}

	/**
	 * Splits the given output data from Omegle based upon the presence of
	 * commas in the string data, this is an internal method and probably
	 * shouldn't be accessed
	 * 
	 * @param data
	 *            The data obtained from Omegle which is to be split based upon
	 *            commas
	 * @return A String array setting strings and events
	 */
	public static String[] splitList(String data) {
		return data.split("\\s*,\\s*");
	}

	private void sendParamsAsync(String... data) {
		new Thread(new PostDataRequest(this, data)).start();
	}

	String parseQuestionEvent(String data) {
		String question = "";

		try {
			int index = data.indexOf(questionGet);
			data = data.substring(index + questionGet.length(), data.length());
			int end = data.indexOf("\"]");
			data = data.substring(0, end);
			question = data;
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return question;
	}

	private void connect() {
		addListener(new DefaultEventListener(this));
	}

	public String request(String requestUrl, boolean post, String... data) {
		String result = "";

		System.out
				.println("------------------------------CALL-------------------------------");

		if (!post) {
			try {
				HttpGet httpget = new HttpGet(requestUrl);
				HttpClient httpclient = new DefaultHttpClient();
				HttpResponse response = httpclient.execute(httpget);
				BufferedReader in = new BufferedReader(new InputStreamReader(
						response.getEntity().getContent()));
				String line = "";
				System.out.println("----------------------");
				while ((line = in.readLine()) != null) {
					System.out.println(line + " : ");
					result += line;
				}
				System.out.println("----------------------");
				httpclient.getConnectionManager().shutdown();
			} catch (Exception ex) {
				ex.printStackTrace();
				result = null;
			}
		} else {
			try {
				HttpClient httpclient = new DefaultHttpClient();
				HttpPost httppost = new HttpPost(requestUrl);
				BasicNameValuePair pair;
				String line = "";
				ArrayList pairs = new ArrayList();
				for (int i = 0; i < data.length - 1; i++) {
					String key = data[i];
					i++;
					String val = data[i];
					System.out.println("KEY: " + key + " VALUE " + val);
					pair = new BasicNameValuePair(key, val);
					pairs.add(pair);
				}

				UrlEncodedFormEntity entity = new UrlEncodedFormEntity(pairs);
				httppost.setEntity(entity);

				HttpResponse response = httpclient.execute(httppost);
				BufferedReader in = new BufferedReader(new InputStreamReader(
						response.getEntity().getContent()));
				System.out.println("--------|--------------");
				while ((line = in.readLine()) != null) {
					System.out.println(line);
					result += line;
				}
				System.out.println("----------------------");
				httpclient.getConnectionManager().shutdown();
			} catch (Exception ex) {
				ex.printStackTrace();
				result = null;
			}
		}
		System.out
				.println("------------------------------FINISH-------------------------------");
		return result;
	}

	public void restart() {
		listeners.clear();
		connect();
	}

	/**
	 * Set the strategy for chatting with strangers
	 * 
	 * @param strat
	 *            The strategy to use
	 */
	public void setStrategy(ChatStrategy strat) {
		strategy.attach();
		strategy = strat;
	}

	/**
	 * Adds the given object to the list of listeners specified for this
	 * particular Omegle session
	 * 
	 * @param listener
	 *            The listener which implements ChatListener
	 */
	public void addListener(ChatListener listener) {
		listeners.add(listener);
	}

	/**
	 * Sets the filter to be used on all outgoing messages
	 * 
	 * @param filter
	 *            The filter to use
	 */
	public void setFilter(MessageFilter filter) {
		messageFilter = filter;
	}

	public void setAskParam(String param) {
		askParam = "&" + param;
	}

	public void onConnected(String id, String globalAddress) {
		chatId = id;

		baseUrl = "http://" + globalAddress;
		currentServer = globalAddress;
		if (!polling)
			new PollEventsThread(this).start();
	}

	public void onCaptcha(String challenge, String message, Drawable image,
			String url) {
		String event = captchaPending ? "Sorry Omegle rejected your response, try again..."
				: "Omegle wants you to fill out a Captcha, type the letters you see (if you get this message a lot try switching to WiFi for awhile): ";
		activity.runOnUiThread(new NotifyCaptchaListeners(this, challenge,
				message, image, url, event));
	}

	/**
	 * Send a message to the stranger,
	 * 
	 * @param text
	 *            The message to be sent
	 * @param vals
	 *            Further values to be appended
	 */
	public void sendMessage(String text, String... vals) {
		System.out.println(captchaPending + "CAPTCHA " + chatId);
		if (captchaPending) {
			sendParamsAsync(new String[] { "id", chatId, "challenge",
					challenge, "response", text + " " });
		} else if (chatId != null) {
			System.out.println(text);
			new SendMessageTask(this).execute(new String[] { "id", chatId,
					"msg", messageFilter.filter(text) });
			notifyStatus(messageFilter.filter(text), vals);
		}
	}

	/**
	 * Add tags to chat with
	 * 
	 * @param data
	 *            The tags
	 */
	public void setTopics(String... data) {
		topicsParam = "&topics=[";
		int index = 0;
		String escapedTopics = "";
		for (String s : data) {
			escapedTopics += index == 0 ? "\"" + s + "\"" : ",\"" + s + "\"";
			index++;
		}
		escapedTopics += "]";
		escapedTopics = escapedTopics.replaceAll(" ", "%20");
		topicsParam += escapedTopics;
		System.out.println("TOPICS: " + topicsParam);
	}

	/**
	 * StartChatTask hands each line of the start answer here, then strips the quotes of the id
	 */
	public void onChatIDResponse(String line) {
		chatId += line;
	}

	/**
	 * True while a started chat still waits for its stranger
	 */
	public boolean isWaiting() {
		return waiting;
	}

	public String getChatId() {
		return chatId;
	}

	/**
	 * Remove a listener from the list of listeners
	 * 
	 * @param listener
	 *            The listener to remove
	 */
	public void removeListener(ChatListener listener) {
		listeners.remove(listener);
	}

	public void notifyMessage(String text, String... vals) {
		activity.runOnUiThread(new NotifyEventListeners(this, text, vals));
	}

	public void notifyCommonLikes(String[] likes) {
		activity.runOnUiThread(new NotifyValuesListeners(this, likes));
	}

	/**
	 * Returns the address of the server which the client is connected to
	 * 
	 * @return The address of the Omegle server the client is connected to,
	 *         mainly used internally
	 */
	public String getServer() {
		return currentServer;
	}

	public void notifyEvent(String text, String... vals) {
		activity.runOnUiThread(new NotifyEventArgsListeners(this, text, vals));
	}

	final String commonLikesGet = "[\"commonLikes\", [\"";

	public String[] parseCommonLikes(String data) {
		try {
			int index = data.indexOf(commonLikesGet);
			data = data.substring(index + commonLikesGet.length(), data.length());
			int end = data.indexOf("\"]]");
			data = data.substring(0, end).replaceAll("\"", "");
			return splitList(data);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return new String[] { "" };
	}

	public String getRecaptchaId() {
		return recaptchaId;
	}

	public void onCaptchaAccepted(String content) {
		// A rejected response keeps the captcha pending, so the next one says it was rejected.
		captchaPending = !content.equals("win");
	}

	/**
	 * Notifies listeners of a sent message
	 * 
	 * @param message
	 *            The sent message
	 * @param vals
	 *            Extra params
	 */
	public void notifyStatus(String message, String... vals) {
		activity.runOnUiThread(new MessageDispatchTask(this, message, vals));
	}

	/**
	 * Request disconnect from the server, this internally invokes a thread
	 * which makes a call to the disconnect service end point on Omegle
	 */
	public void disconnect() {
		captchaPending = false;
		disconnected = true;
		waiting = false;
		if (chatId != null)
			new DisconnectTask(this).execute(new String[] { "id", chatId });
		else
			notifyDisconnected();
	}

	final String messageGet = "[\"gotMessage\", \"";

	public String parseMessage(String data) {
		String message = "";
		try {
			int index = data.indexOf(messageGet);
			data = data.substring(index + messageGet.length(), data.length());
			int end = data.indexOf("\"]");
			data = data.substring(0, end);
			message = data;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return message;
	}

	/**
	 * Starts the thread which requests a new Omegle session
	 */
	public void startEvents() {
		new Thread(new SendIdRequest(this)).start();
	}

	/**
	 * Use to check connectivity to the server
	 * 
	 * @return True if the client has an id, else false
	 */
	public boolean isConnected() {
		return chatId != null;
	}

	/**
	 * Attempt to reconnect to OmegleServer
	 */
	public void reconnect() {
		disconnected = false;
		waiting = true;
		new Thread(new FetchServerAddress(this)).start();
	}

	/**
	 * Call this every time the activity is stopped to ensure that the chat id
	 * is cleared
	 */
	public void stopChat() {
		captchaPending = false;
		disconnected = true;
		waiting = false;
		if (chatId != null) {
			new DisconnectTask(this, true)
					.execute(new String[] { "id", chatId });
		}
	}

	public void clearTopics() {
		topicsParam = "";
	}

	public void notifyTyping() {
		activity.runOnUiThread(new StatusDispatchTask(this));
	}

	final String questionGet = "[\"question\", \"";

	public void notifyConnected() {
		waiting = false;
		activity.runOnUiThread(new ConnectDispatchTask(this));
	}

	public void notifyDisconnected() {
		activity.runOnUiThread(new NotifyStatusListeners(this));
	}

	public String getLastMessage() {
		return lastMessage;
	}

	public boolean hasTopics() {
		return !topicsParam.equals("");
	}

	public Thread createEventThread() {
		return new PollEventsThread(this);
	}
}
