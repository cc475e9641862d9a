/*
 * Turns a batch of notices into prompt messages in local conversations. The three-argument a
 * records each notice's user id in d_3, so it must run before the two-argument a. That second a
 * fetches user info for those ids, groups the notices by key and passes each group to the private
 * a, which builds the prompts. The flag c chooses between handing prompts to a_2 one by one and
 * posting them together as an OfflineMessageEvent.
 */
package cn.jpush.im.android.helpers.b;

import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.content.PromptContent;
import cn.jpush.im.android.api.event.OfflineMessageEvent;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.c.b.g.ae;
import cn.jpush.im.android.d.b_2;
import cn.jpush.im.android.d.i;
import cn.jpush.im.android.e.j;
import cn.jpush.im.android.e.n;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.api.BasicCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class h extends b {
	private static final String[] z;
	private static final String b;
	/**
	 * Distinct user ids in first-seen order; notices from users 5, 7, 5 leave {5, 7}, a count of
	 * 2.
	 */
	private Set<Long> d_3 = new LinkedHashSet<Long>();
	private boolean c;

	// decodes the string table: every character is XORed with a repeating five-value mask
	static {
		String[] encoded = { "", "", "", "", "" };
		String[] decoded = new String[encoded.length];
		for (int position = 0; position < encoded.length; position++) {
			char[] chars = encoded[position].toCharArray();
			int index = 0;
			do {
				int mask;
				switch (index % 5) {
				case 0:
					mask = 115;
					break;
				case 1:
					mask = 15;
					break;
				case 2:
					mask = 51;
					break;
				case 3:
					mask = 121;
					break;
				default:
					mask = 95;
					break;
				}
				chars[index] = (char) (mask ^ chars[index]);
				index++;
			} while (index < chars.length);
			decoded[position] = new String(chars).intern();
		}
		z = decoded;
		b = h.class.getSimpleName();
	}

	public h(boolean emitMessage) {
		this.c = emitMessage;
	}

	@Override
	protected final void a(String key,
			List<cn.jpush.im.android.c.b.g.ae> noticeList, int managersLength) {
		for (ae notice : noticeList) {
			d_3.add(notice.g());
		}
	}

	@Override
	protected final void a(
			final List<cn.jpush.im.android.c.b.g.ae> noticeList,
			final BasicCallback callback) {
		// Only when c is false: if d.a(0L, ...) is true for the first notice's c(), code 0 is
		// reported and no prompts are made. An empty list then throws IndexOutOfBoundsException at
		// get(0).
		if (!c
				&& cn.jpush.im.android.d.d.a().a(0L, noticeList.get(0).c())) {
			j.d(b, z[4]
					+ noticeList.get(0).c());
			cn.jpush.im.android.e.d.a(callback, 0, z[3]);
			return;
		}
		n.a(d_3, new GetUserInfoListCallback() {
			private final String[] z;

			// decodes the string table: every character is XORed with a repeating five-value mask
			{
				String[] encoded = { "", "" };
				String[] decoded = new String[encoded.length];
				for (int position = 0; position < encoded.length; position++) {
					char[] chars = encoded[position].toCharArray();
					int index = 0;
					do {
						int mask;
						switch (index % 5) {
						case 0:
							mask = 3;
							break;
						case 1:
							mask = 63;
							break;
						case 2:
							mask = 38;
							break;
						case 3:
							mask = 78;
							break;
						default:
							mask = 85;
							break;
						}
						chars[index] = (char) (mask ^ chars[index]);
						index++;
					} while (index < chars.length);
					decoded[position] = new String(chars).intern();
				}
				z = decoded;
			}

			@Override
			public final void gotResult(int responseCode, String responseMsg,
					List<UserInfo> userInfos) {
				// Needs a non-null list with one entry per distinct id in d_3; a null list or a
				// size mismatch reports code 871105.
				if (userInfos != null
						&& (userInfos == null || userInfos.size() == h.this.d_3
								.size())) {
					// A notice with v() of 0 is keyed by its user id plus z[0], so user 42 gives
					// "42" plus z[0]; otherwise it is keyed by v() alone, so 9 gives "9".
					Map<String, List<ae>> messages = new HashMap<String, List<ae>>();

					for (ae notice : noticeList) {
						String key = "";
						if (notice.v() == 0) {
							key = notice.g() + h.z[0];
						} else {
							key = "" + notice.v();
						}
						List<ae> list = messages.get(key);
						if (list == null) {
							list = new ArrayList<ae>();
						}
						list.add(notice);
						messages.put(key, list);
					}
					Set<Map.Entry<String, List<ae>>> entries = messages
							.entrySet();

					// HashMap gives no fixed group order; each group gets its prompts before the
					// same list goes to d.a().b.
					for (Map.Entry<String, List<ae>> e : entries) {
						h.this.a(e.getKey(), e.getValue());
						cn.jpush.im.android.d.d.a().b(0L, e.getValue());
					}
					cn.jpush.im.android.e.d.a(callback, 0, z[0]);
				} else {
					cn.jpush.im.android.e.d.a(callback, 871105,
							z[1]);
				}
			}
		});
	}

	private void a(String key,
			List<cn.jpush.im.android.c.b.g.ae> messages) {
		cn.jpush.im.android.b.c conversation = null;
		String[] noticeKeys = key.split("");
		cn.jpush.im.android.b.g userInfo = null;

		// With more than one part, the first part is read as a user id whose name and app key
		// select the conversation, and that user stands for every notice. Otherwise the one part
		// is parsed as a number for b_2's lookup.
		if (noticeKeys.length > 1) {
			i.a();
			String userName = noticeKeys[0];
			userInfo = i.a(Long.parseLong(userName));
			if (userInfo != null) {
				conversation = b_2
						.a()
						.a(userInfo.getUserName(), userInfo.getAppKey());
			}
		} else {
			conversation = b_2.a()
					.a(Long.parseLong(noticeKeys[0]));
		}
		if (conversation != null) {
			List<cn.jpush.im.android.api.model.Message> promptList = new ArrayList<cn.jpush.im.android.api.model.Message>();
			for (ae message : messages) {
				j.f(b, z[1] + message.c());

				cn.jpush.im.android.b.g user = null;
				if (noticeKeys.length > 1) {
					user = userInfo;
				} else {
					i.a();
					user = i.a(message.g());
				}
				String name = null;
				String userName = null;
				String appKey = null;
				if (user != null) {
					name = user.getDisplayName();
					userName = user.getUserName();
					appKey = user.getAppKey();
				}
				cn.jpush.im.android.api.model.Message m = conversation
						.a(new PromptContent(name
								+ z[2],
								PromptContent.PromptType.app_rprbs), "",
								userName, appKey, message.x(), message.c(),
								"");
				// Without c each prompt goes straight to a_2 with code 0; with c it waits for one
				// batched event.
				if (!c) {
					cn.jpush.im.android.common.a_2.a();
					cn.jpush.im.android.common.a_2.a(0, z[3], m);
				} else {
					promptList.add(m);
				}
			}
			if (!promptList.isEmpty()) {
				EventBus.getDefault().post(
						new OfflineMessageEvent(conversation, promptList));
			}
		}
	}

	static boolean a(int code) {
		return code == 999;
	}
}
