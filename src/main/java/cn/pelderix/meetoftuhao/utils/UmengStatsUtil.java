/*
 * Sends Umeng analytics events through MobclickAgent, with each public method standing for one
 * user action or page moment. Almost every reporting method first calls isChannelMatched and
 * returns without sending when it is false; the page methods from reportPageEnter to
 * reportIndexedPageSuffix still write a log line before that check. Many methods send a pair:
 * first an event id that selectByUserState picks from MyApplication's flag, the current user's
 * type and VIP state, then one fixed id. The two reportCurrentPage methods choose a private
 * reporter by comparing MyApplication.callClass with known activity classes, and some methods
 * attach a one-entry attribute map.
 */
package cn.pelderix.meetoftuhao.utils;

import android.text.TextUtils;

import cn.pelderix.meetoftuhao.Strings;
import cn.pelderix.meetoftuhao.module.date.activity.ChargeCreateDateActivity;
import cn.pelderix.meetoftuhao.module.date.activity.ChargeReplyDateActivity;
import cn.pelderix.meetoftuhao.module.date.activity.FreeReplyDateActivity;
import cn.pelderix.meetoftuhao.module.date.activity.ReplyListActivity;
import cn.pelderix.meetoftuhao.module.message.activity.ChatFragmentActivity;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * The class has only static members. All user state is read from MyApplication globals at call
 * time, so the id picked for the same call can change depending on when it runs, for example
 * before or after currentUser is set.
 */
public class UmengStatsUtil {

	/**
	 * isChannelMatched reads this on every call. Because the field is public and not final, any
	 * assignment to it changes whether later reports are sent.
	 */
	public static String channel = Strings.decode("");

	// Statistics are only sent for matching channels.
	private static boolean isChannelMatched() {
		// Passes when channel contains the decoded marker, or when the saved avatar string is
		// non-empty and contains channel. The TextUtils.isEmpty test comes first, so contains is
		// never called on a null or empty avatar.
		if (channel.contains(Strings.decode("")) ||
			(!TextUtils.isEmpty(MyApplication.getSavedAvatar()) && MyApplication.getSavedAvatar().contains(channel))) {
			return true;
		}
		return false;
	}

	// Picks the event id matching the flag, the user type and the VIP state.
	private static String selectByUserState(String event1, String event2,
											String event3, String event4, String event5) {
		// Decision table. Flag unset, user type 1, not VIP gives event2. Flag unset, user type 1,
		// VIP gives event1. Flag unset with no user or another type gives event3. Flag set with
		// user type 1 gives event4. Flag set otherwise gives event5. For example, a logged-in
		// type-1 VIP with the flag unset gets event1.
		if (!MyApplication.isFlagSet) {
			// A null currentUser fails this test and is treated like a user of another type, so it
			// gets event3 here.
			if (MyApplication.currentUser != null
					&& MyApplication.currentUser.getUserType().intValue() == 1) {
				// There is no else: a VIP type-1 user leaves the outer if without returning and
				// reaches the final return of event1.
				if (!MyApplication.isVipUser()) {
					return event2;
				}
			} else {
				return event3;
			}
		} else {
			// With the flag set, VIP state is never checked; only the user type decides between
			// event4 and event5, and a null user gets event5.
			if (MyApplication.currentUser != null
					&& MyApplication.currentUser.getUserType().intValue() == 1) {
				return event4;
			} else {
				return event5;
			}
		}
		// Reached only when the flag is unset and the user is a type-1 VIP. A caller that passes
		// null as event1 gets null back in exactly that state.
		return event1;
	}

	/**
	 * Sends the id picked by selectByUserState, then a fixed id. Both are skipped together when
	 * the channel check fails.
	 */
	public static void reportLaunchEvents() {
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(),
				selectByUserState(Strings.decode(""), Strings.decode(""),
						Strings.decode(""), Strings.decode(""), Strings.decode("")));
		// The fixed id goes out whatever the selection picked, so every call that passes the check
		// produces exactly one fixed event, whatever the user state.
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
	}

	/**
	 * Chooses one of six fixed ids from the saved tab value and from whether the user has type 1.
	 * selectByUserState is not used, so neither the flag nor VIP state affects this method.
	 */
	public static void reportTabEvents() {
		if (!isChannelMatched())
			return;
		// Any stored value other than 1 or 2 falls into the last else branch, so an unexpected tab
		// value is reported as the third case.
		int tab = frame.util.Prefs.getInt(Strings.decode(""));
		if (tab == 1) {
			if (MyApplication.currentUser != null
					&& MyApplication.currentUser.getUserType().intValue() == 1) {
				MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
			} else {
				MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
			}
		} else if (tab == 2) {
			if (MyApplication.currentUser != null
					&& MyApplication.currentUser.getUserType().intValue() == 1) {
				MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
			} else {
				MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
			}
		} else {
			if (MyApplication.currentUser != null
					&& MyApplication.currentUser.getUserType().intValue() == 1) {
				MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
			} else {
				MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
			}
		}
	}

	/**
	 * The log line is built and written before the channel check, so it appears even for channels
	 * that never send events. selectByUserState is therefore evaluated twice, once for the log and
	 * once for the event.
	 */
	public static void reportPageEnter() {
		frame.util.Logger.log(Strings.decode(""),
				Strings.decode("")
						+ selectByUserState(Strings.decode(""), Strings.decode(""),
								Strings.decode(""), Strings.decode(""), Strings.decode("")));
		// Only the logging above runs for a non-matching channel; both onEvent calls below are
		// skipped.
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(),
				selectByUserState(Strings.decode(""), Strings.decode(""),
						Strings.decode(""), Strings.decode(""), Strings.decode("")));
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
	}

	/**
	 * event1, event3 and event5 are null, so only type-1 users get an id: event2 when not VIP with
	 * the flag unset, event4 when the flag is set. In every other state the picked id is null, and
	 * string concatenation writes the text null into the log line.
	 */
	public static void reportPageLeave() {
		frame.util.Logger.log(
				Strings.decode(""),
				Strings.decode("") +
						selectByUserState(null, Strings.decode(""), null, Strings.decode(""), null));
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(), selectByUserState(null, Strings.decode(""), null, Strings.decode(""), null));
		// The fixed follow-up depends only on isVipUser, not on the flag or user type, so it can
		// be sent even when the picked id above was null.
		if (!MyApplication.isVipUser()) {
			MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
		}
	}

	/**
	 * Same null-padded selection, log-then-check order and VIP gate as reportPageLeave; only the
	 * decoded strings differ.
	 */
	public static void reportPageResume() {
		frame.util.Logger.log(
				Strings.decode(""),
				Strings.decode("") +
						selectByUserState(null, Strings.decode(""), null, Strings.decode(""), null));
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(), selectByUserState(null, Strings.decode(""), null, Strings.decode(""), null));
		if (!MyApplication.isVipUser()) {
			MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
		}
	}

	/**
	 * Mirrors reportPageResume. The log is written unconditionally, and events are sent only for a
	 * matching channel.
	 */
	public static void reportPagePause() {
		frame.util.Logger.log(
				Strings.decode(""),
				Strings.decode("") +
						selectByUserState(null, Strings.decode(""), null, Strings.decode(""), null));
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(), selectByUserState(null, Strings.decode(""), null, Strings.decode(""), null));
		if (!MyApplication.isVipUser()) {
			MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
		}
	}

	/**
	 * Same structure again: one picked id for type-1 users, plus a fixed id when the user is not
	 * VIP.
	 */
	public static void reportPageStart() {
		frame.util.Logger.log(
				Strings.decode(""),
				Strings.decode("") +
						selectByUserState(null, Strings.decode(""), null, Strings.decode(""), null));
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(), selectByUserState(null, Strings.decode(""), null, Strings.decode(""), null));
		if (!MyApplication.isVipUser()) {
			MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
		}
	}

	/**
	 * Same shape as the other page methods. The non-VIP fixed event is independent of whether the
	 * picked id was null.
	 */
	public static void reportPageStop() {
		frame.util.Logger.log(
				Strings.decode(""),
				Strings.decode("") +
						selectByUserState(null, Strings.decode(""), null, Strings.decode(""), null));
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(), selectByUserState(null, Strings.decode(""), null, Strings.decode(""), null));
		if (!MyApplication.isVipUser()) {
			MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
		}
	}

	/**
	 * suffix is appended to the log text after the picked id and a decoded separator; a null
	 * suffix appears as the text null.
	 */
	public static void reportPageWithParam(String suffix) {
		frame.util.Logger.log(
				Strings.decode(""),
				Strings.decode("") +
						selectByUserState(null, Strings.decode(""), null, Strings.decode(""), null) +
						Strings.decode("") + suffix);
		if (!isChannelMatched())
			return;
		// A new HashMap is made on each call, and only after the channel check, so non-matching
		// channels allocate nothing. The same map instance is passed to both onEvent calls.
		Map<String, String> map = new HashMap<String, String>();
		// suffix is stored as given, null included, which HashMap permits as a value.
		map.put(Strings.decode(""), suffix);
		MobclickAgent.onEvent(MyApplication.getInstance(), selectByUserState(null, Strings.decode(""), null, Strings.decode(""), null), map);
		if (!MyApplication.isVipUser()) {
			MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""), map);
		}
	}

	/**
	 * Same as reportPageWithParam: a log line with suffix, then the picked id and, for non-VIP
	 * users, a fixed id, both carrying the one-entry map.
	 */
	public static void reportPageWithSuffix(String suffix) {
		frame.util.Logger.log(
				Strings.decode(""),
				Strings.decode("") +
						selectByUserState(null, Strings.decode(""), null, Strings.decode(""), null) +
						Strings.decode("") + suffix);
		if (!isChannelMatched())
			return;
		Map<String, String> map = new HashMap<String, String>();
		map.put(Strings.decode(""), suffix);
		MobclickAgent.onEvent(MyApplication.getInstance(), selectByUserState(null, Strings.decode(""), null, Strings.decode(""), null), map);
		if (!MyApplication.isVipUser()) {
			MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""), map);
		}
	}

	/**
	 * Sends up to four events. The first is the null-padded picked id. The second is a picked id
	 * whose decoded prefix has the page number appended. For non-VIP users, the two matching fixed
	 * ids follow. For page 3 the appended ids end in the character 3; for -1 they end in -1.
	 */
	public static void reportIndexedPage(String suffix, int page) {
		frame.util.Logger.log(
				Strings.decode(""),
				Strings.decode("") +
						selectByUserState(null, Strings.decode(""), null, Strings.decode(""), null) +
						Strings.decode("") + suffix);
		// Before the selection runs, the int page is turned into decimal text by string
		// concatenation. Both the event2 and event4 slots get the page number, so type-1 users see
		// it whichever branch applies.
		frame.util.Logger.log(
				Strings.decode(""),
				Strings.decode("") + selectByUserState(null, Strings.decode("") + page, null, Strings.decode("") + page, null) +
						Strings.decode("") + suffix);
		if (!isChannelMatched())
			return;
		Map<String, String> map = new HashMap<String, String>();
		map.put(Strings.decode(""), suffix);
		MobclickAgent.onEvent(MyApplication.getInstance(),
				selectByUserState(null, Strings.decode(""), null, Strings.decode(""), null), map);
		MobclickAgent.onEvent(MyApplication.getInstance(),
				selectByUserState(null, Strings.decode("") + page, null, Strings.decode("") + page, null), map);
		// Both fixed ids, with and without the page number, are gated together on VIP state and
		// share the same map.
		if (!MyApplication.isVipUser()) {
			MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""), map);
			MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode("") + page, map);
		}
	}

	/**
	 * Follows the same four-event pattern as reportIndexedPage: two log lines written
	 * unconditionally, then events only for a matching channel.
	 */
	public static void reportIndexedPageSuffix(String suffix, int page) {
		frame.util.Logger.log(
				Strings.decode(""),
				Strings.decode("") + selectByUserState(null, Strings.decode(""), null, Strings.decode(""), null) +
						Strings.decode("") + suffix);
		frame.util.Logger.log(
				Strings.decode(""),
				Strings.decode("") + selectByUserState(null, Strings.decode("") + page, null, Strings.decode("") + page, null) +
						Strings.decode("") + suffix);
		if (!isChannelMatched())
			return;
		Map<String, String> map = new HashMap<String, String>();
		map.put(Strings.decode(""), suffix);
		MobclickAgent.onEvent(MyApplication.getInstance(),
				selectByUserState(null, Strings.decode(""), null, Strings.decode(""), null), map);
		MobclickAgent.onEvent(MyApplication.getInstance(),
				selectByUserState(null, Strings.decode("") + page, null, Strings.decode("") + page, null), map);
		if (!MyApplication.isVipUser()) {
			MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""), map);
			MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode("") + page, map);
		}
	}

	/**
	 * No selectByUserState argument here is a null literal, so the picked slot is always one of
	 * the five decoded ids, followed by the fixed id.
	 */
	public static void reportRetryEvent() {
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(),
				selectByUserState(Strings.decode(""), Strings.decode(""),
						Strings.decode(""), Strings.decode(""), Strings.decode("")));
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
	}

	/**
	 * Same two-event pattern: one id picked from the five-way state table, then one fixed id, both
	 * skipped on a failed channel check.
	 */
	public static void reportCancelEvent() {
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(),
				selectByUserState(Strings.decode(""), Strings.decode(""),
						Strings.decode(""), Strings.decode(""), Strings.decode("")));
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
	}

	public static void reportConfirmEvent() {
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(),
				selectByUserState(Strings.decode(""), Strings.decode(""),
						Strings.decode(""), Strings.decode(""), Strings.decode("")));
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
	}

	public static void reportDetailEvent() {
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(),
				selectByUserState(Strings.decode(""), Strings.decode(""), Strings.decode(""), Strings.decode(""), Strings.decode("")));
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
	}

	/**
	 * Private. Within this class it is called only from reportCurrentPageEvent, when callClass is
	 * ChatFragmentActivity.
	 */
	private static void reportChatEvent() {
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(),
				selectByUserState(Strings.decode(""), Strings.decode(""),
						Strings.decode(""), Strings.decode(""), Strings.decode("")));
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
	}

	/**
	 * Private target for reportCurrentPageWithParam on ChatFragmentActivity. suffix goes in the
	 * map, and that map goes with both events.
	 */
	private static void reportChatWithParam(String suffix) {
		if (!isChannelMatched())
			return;
		Map<String, String> map = new HashMap<String, String>();
		map.put(Strings.decode(""), suffix);
		MobclickAgent.onEvent(MyApplication.getInstance(),
				selectByUserState(Strings.decode(""), Strings.decode(""),
						Strings.decode(""), Strings.decode(""), Strings.decode("")), map);
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""), map);
	}

	public static void reportFreeReplyEvent() {
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(),
				selectByUserState(Strings.decode(""), Strings.decode(""), Strings.decode(""),
						Strings.decode(""), Strings.decode("")));
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
	}

	public static void reportBannerEvent() {
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(),
				selectByUserState(Strings.decode(""), Strings.decode(""), Strings.decode(""),
						Strings.decode(""), Strings.decode("")));
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
	}

	public static void reportPopupEvent() {
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(),
				selectByUserState(Strings.decode(""), Strings.decode(""),
						Strings.decode(""), Strings.decode(""), Strings.decode("")));
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
	}

	public static void reportInviteEvent() {
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(),
				selectByUserState(Strings.decode(""), Strings.decode(""),
						Strings.decode(""), Strings.decode(""), Strings.decode("")));
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
	}

	public static void reportRankEvent() {
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(),
				selectByUserState(Strings.decode(""), Strings.decode(""),
						Strings.decode(""), Strings.decode(""), Strings.decode("")));
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
	}

	public static void reportTaskEvent() {
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(),
				selectByUserState(Strings.decode(""), Strings.decode(""),
						Strings.decode(""), Strings.decode(""), Strings.decode("")));
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
	}

	public static void reportNoticeEvent() {
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(),
				selectByUserState(Strings.decode(""), Strings.decode(""),
						Strings.decode(""), Strings.decode(""), Strings.decode("")));
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
	}

	public static void reportHelpEvent() {
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(),
				selectByUserState(Strings.decode(""), Strings.decode(""),
						Strings.decode(""), Strings.decode(""), Strings.decode("")));
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
	}

	public static void reportAboutEvent() {
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(),
				selectByUserState(Strings.decode(""), Strings.decode(""),
						Strings.decode(""), Strings.decode(""), Strings.decode("")));
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
	}

	/**
	 * Private. Chosen by reportCurrentPageEvent when callClass is ChargeCreateDateActivity.
	 */
	private static void reportChargeCreateEvent() {
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(),
				selectByUserState(Strings.decode(""), Strings.decode(""), Strings.decode(""),
						Strings.decode(""), Strings.decode("")));
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
	}

	/**
	 * Private. Used by reportCurrentPageWithParam for ChargeCreateDateActivity, with param as the
	 * single map value.
	 */
	private static void reportChargeCreateWithParam(String param) {
		if (!isChannelMatched())
			return;
		Map<String, String> map = new HashMap<String, String>();
		map.put(Strings.decode(""), param);
		MobclickAgent.onEvent(MyApplication.getInstance(),
				selectByUserState(Strings.decode(""), Strings.decode(""),
						Strings.decode(""), Strings.decode(""),
						Strings.decode("")), map);
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""), map);
	}

	/**
	 * Only types 1, 2 and 3 add an entry. Any other type, such as 0, still sends both events, each
	 * with an empty attribute map.
	 */
	public static void reportTypeSelected(int type) {
		if (!isChannelMatched())
			return;
		Map<String, String> map = new HashMap<String, String>();
		if (type == 1) {
			map.put(Strings.decode(""), Strings.decode(""));
		} else if (type == 2) {
			map.put(Strings.decode(""), Strings.decode(""));
		} else if (type == 3) {
			map.put(Strings.decode(""), Strings.decode(""));
		}
		MobclickAgent.onEvent(MyApplication.getInstance(),
				selectByUserState(Strings.decode(""), Strings.decode(""),
						Strings.decode(""), Strings.decode(""), Strings.decode("")), map);
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""), map);
	}

	/**
	 * Uses the null-padded selection without checking the result, then always sends the fixed id
	 * once the channel check passes.
	 */
	public static void reportSearchClick() {
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(),
				selectByUserState(null, Strings.decode(""), null, Strings.decode(""), null));
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
	}

	/**
	 * The picked id is checked for null here. In states that map to null, for example a VIP type-1
	 * user with the flag unset, nothing is sent, and there is no fixed follow-up event.
	 */
	public static void reportNullableEvent() {
		if (!isChannelMatched())
			return;
		String key = selectByUserState(null, Strings.decode(""), null, Strings.decode(""), null);
		if (key != null) {
			MobclickAgent.onEvent(MyApplication.getInstance(), key);
		}
	}

	/**
	 * Private. Same null-guarded single event as reportNullableEvent, reached when callClass is
	 * ReplyListActivity.
	 */
	private static void reportFreeReplyDisplay() {
		if (!isChannelMatched())
			return;
		String key = selectByUserState(null, Strings.decode(""), null, Strings.decode(""), null);
		if (key != null) {
			MobclickAgent.onEvent(MyApplication.getInstance(), key);
		}
	}

	/**
	 * The map is filled before the selection, so it is created even when the key turns out null
	 * and nothing is sent.
	 */
	private static void reportReplyListWithParam(String status) {
		if (!isChannelMatched())
			return;
		Map<String, String> map = new HashMap<String, String>();
		map.put(Strings.decode(""), status);
		String key = selectByUserState(null, Strings.decode(""), null, Strings.decode(""), null);
		if (key != null) {
			MobclickAgent.onEvent(MyApplication.getInstance(), key, map);
		}
	}

	/**
	 * Standard pair. Each non-null slot means every user state has its own id.
	 */
	public static void reportRefreshEvent() {
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(),
				selectByUserState(Strings.decode(""), Strings.decode(""),
						Strings.decode(""), Strings.decode(""), Strings.decode("")));
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
	}

	public static void reportLoadMoreEvent() {
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(),
				selectByUserState(Strings.decode(""), Strings.decode(""),
						Strings.decode(""), Strings.decode(""), Strings.decode("")));
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
	}

	public static void reportErrorEvent() {
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(),
				selectByUserState(Strings.decode(""), Strings.decode(""),
						Strings.decode(""), Strings.decode(""), Strings.decode("")));
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
	}

	public static void reportActivityEvent() {
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(),
				selectByUserState(Strings.decode(""), Strings.decode(""),
						Strings.decode(""), Strings.decode(""),
						Strings.decode("")));
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
	}

	/**
	 * Same type-to-entry mapping rules as reportTypeSelected: values outside 1 to 3 leave the map
	 * empty, but both events are still sent.
	 */
	public static void reportTypeSelectedAlt(int type) {
		if (!isChannelMatched())
			return;
		Map<String, String> map = new HashMap<String, String>();
		if (type == 1) {
			map.put(Strings.decode(""), Strings.decode(""));
		} else if (type == 2) {
			map.put(Strings.decode(""), Strings.decode(""));
		} else if (type == 3) {
			map.put(Strings.decode(""), Strings.decode(""));
		}
		MobclickAgent.onEvent(MyApplication.getInstance(),
				selectByUserState(Strings.decode(""), Strings.decode(""),
						Strings.decode(""), Strings.decode(""), Strings.decode("")), map);
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""), map);
	}

	public static void reportSettingsClick() {
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(),
				selectByUserState(Strings.decode(""), Strings.decode(""),
						Strings.decode(""), Strings.decode(""), Strings.decode("")));
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
	}

	public static void reportProfileClick() {
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(),
				selectByUserState(Strings.decode(""), Strings.decode(""),
						Strings.decode(""), Strings.decode(""), Strings.decode("")));
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
	}

	public static void reportMessageClick() {
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(),
				selectByUserState(Strings.decode(""), Strings.decode(""),
						Strings.decode(""), Strings.decode(""), Strings.decode("")));
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
	}

	public static void reportHomeClick() {
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(),
				selectByUserState(Strings.decode(""), Strings.decode(""), Strings.decode(""),
						Strings.decode(""), Strings.decode("")));
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
	}

	/**
	 * Private. Chosen when callClass is FreeReplyDateActivity.
	 */
	private static void reportFreeReplyDateEvent() {
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(),
				selectByUserState(Strings.decode(""), Strings.decode(""),
						Strings.decode(""), Strings.decode(""), Strings.decode("")));
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
	}

	/**
	 * Private. freeCount is sent unchanged as the single map value on both events.
	 */
	private static void reportFreeReplyWithParam(String freeCount) {
		if (!isChannelMatched())
			return;
		Map<String, String> map = new HashMap<String, String>();
		map.put(Strings.decode(""), freeCount);
		MobclickAgent.onEvent(MyApplication.getInstance(),
				selectByUserState(Strings.decode(""), Strings.decode(""),
						Strings.decode(""), Strings.decode(""), Strings.decode("")), map);
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""), map);
	}

	public static void reportBindEvent() {
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(),
				selectByUserState(Strings.decode(""), Strings.decode(""),
						Strings.decode(""), Strings.decode(""), Strings.decode("")));
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
	}

	public static void reportUnbindEvent() {
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(),
				selectByUserState(Strings.decode(""), Strings.decode(""),
						Strings.decode(""), Strings.decode(""), Strings.decode("")));
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
	}

	/**
	 * Private. Chosen when callClass is ChargeReplyDateActivity.
	 */
	private static void reportChargeReplyEvent() {
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(),
				selectByUserState(Strings.decode(""), Strings.decode(""),
						Strings.decode(""), Strings.decode(""), Strings.decode("")));
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
	}

	/**
	 * Private. Counterpart of reportFreeReplyWithParam for ChargeReplyDateActivity, with the same
	 * one-entry map on both events.
	 */
	private static void reportChargeReplyWithParam(String freeCount) {
		if (!isChannelMatched())
			return;
		Map<String, String> map = new HashMap<String, String>();
		map.put(Strings.decode(""), freeCount);
		MobclickAgent.onEvent(MyApplication.getInstance(),
				selectByUserState(Strings.decode(""), Strings.decode(""),
						Strings.decode(""), Strings.decode(""), Strings.decode("")), map);
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""), map);
	}

	/**
	 * Status values 0, 1 and 2 each add one entry. Status 5, for example, sends both events with
	 * an empty map.
	 */
	public static void reportStatusSelected(int status) {
		if (!isChannelMatched())
			return;
		Map<String, String> map = new HashMap<String, String>();
		if (status == 0) {
			map.put(Strings.decode(""), Strings.decode(""));
		} else if (status == 1) {
			map.put(Strings.decode(""), Strings.decode(""));
		} else if (status == 2) {
			map.put(Strings.decode(""), Strings.decode(""));
		}
		MobclickAgent.onEvent(MyApplication.getInstance(),
				selectByUserState(Strings.decode(""), Strings.decode(""),
						Strings.decode(""), Strings.decode(""),
						Strings.decode("")), map);
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""), map);
	}

	public static void reportMineClick() {
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(),
				selectByUserState(Strings.decode(""), Strings.decode(""),
						Strings.decode(""), Strings.decode(""), Strings.decode("")));
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
	}

	public static void reportFilterClick() {
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(),
				selectByUserState(Strings.decode(""), Strings.decode(""),
						Strings.decode(""), Strings.decode(""), Strings.decode("")));
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
	}

	public static void reportShareClick() {
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(),
				selectByUserState(Strings.decode(""), Strings.decode(""),
						Strings.decode(""), Strings.decode(""), Strings.decode("")));
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
	}

	public static void reportFollowClick() {
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(),
				selectByUserState(Strings.decode(""), Strings.decode(""),
						Strings.decode(""), Strings.decode(""), Strings.decode("")));
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
	}

	public static void reportReportClick() {
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(),
				selectByUserState(Strings.decode(""), Strings.decode(""),
						Strings.decode(""), Strings.decode(""),
						Strings.decode("")));
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
	}

	/**
	 * key is stored under one decoded name, and the same map goes with both the picked and the
	 * fixed event.
	 */
	public static void reportSearchWithParam(String key) {
		if (!isChannelMatched())
			return;
		Map<String, String> map = new HashMap<String, String>();
		map.put(Strings.decode(""), key);
		MobclickAgent.onEvent(MyApplication.getInstance(),
				selectByUserState(Strings.decode(""), Strings.decode(""), Strings.decode(""),
						Strings.decode(""), Strings.decode("")), map);
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""), map);
	}

	public static void reportGiftClick() {
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(),
				selectByUserState(Strings.decode(""), Strings.decode(""),
						Strings.decode(""), Strings.decode(""),
						Strings.decode("")));
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
	}

	/**
	 * With the null-padded selection, only type-1 users outside the VIP-with-flag-unset case get a
	 * non-null first id; the fixed id follows regardless.
	 */
	public static void reportCloseEvent() {
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(),
				selectByUserState(null, Strings.decode(""), null, Strings.decode(""), null));
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
	}

	/**
	 * Same selection and ordering as reportCloseEvent.
	 */
	public static void reportPayClick() {
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(),
				selectByUserState(null, Strings.decode(""), null, Strings.decode(""), null));
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
	}

	/**
	 * The first id uses the null-padded selection, so it is non-null only for type-1 users in the
	 * event2 or event4 states.
	 */
	public static void reportKeywordEvent(String key) {
		if (!isChannelMatched())
			return;
		Map<String, String> map = new HashMap<String, String>();
		map.put(Strings.decode(""), key);
		MobclickAgent.onEvent(MyApplication.getInstance(),
				selectByUserState(null, Strings.decode(""), null,
						Strings.decode(""), null));
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
	}

	public static void reportVipClick() {
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(),
				selectByUserState(Strings.decode(""), Strings.decode(""),
						Strings.decode(""), Strings.decode(""),
						Strings.decode("")));
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
	}

	public static void reportVersionEvent() {
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(),
				selectByUserState(Strings.decode(""), Strings.decode(""),
						Strings.decode(""), Strings.decode(""), Strings.decode("")));
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
	}

	/**
	 * key goes into the one-entry map, and that map is passed with both events.
	 */
	public static void reportDraftWithParam(String key) {
		if (!isChannelMatched())
			return;
		Map<String, String> map = new HashMap<String, String>();
		map.put(Strings.decode(""), key);
		MobclickAgent.onEvent(MyApplication.getInstance(),
				selectByUserState(Strings.decode(""), Strings.decode(""), Strings.decode(""),
						Strings.decode(""), Strings.decode("")), map);
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""), map);
	}

	/**
	 * Sends one fixed id and never calls selectByUserState, so user state has no effect on it.
	 */
	public static void reportLogoutEvent() {
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
	}

	public static void reportAlbumEvent() {
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(),
				selectByUserState(Strings.decode(""), Strings.decode(""),
						Strings.decode(""), Strings.decode(""), Strings.decode("")));
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
	}

	public static void reportCameraEvent() {
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(),
				selectByUserState(Strings.decode(""), Strings.decode(""),
						Strings.decode(""), Strings.decode(""), Strings.decode("")));
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
	}

	// Reports the event belonging to the activity that is currently recorded as source page.
	public static void reportCurrentPageEvent() {
		// The comparison uses == against class literals, so only the exact activity class matches.
		// A subclass, any other class or a null callClass sends nothing. The channel check is left
		// to the private reporter that gets picked.
		if (MyApplication.callClass != null) {
			if (MyApplication.callClass == ChargeCreateDateActivity.class) {
				reportChargeCreateEvent();
			} else if (MyApplication.callClass == ReplyListActivity.class) {
				reportFreeReplyDisplay();
			} else if (MyApplication.callClass == FreeReplyDateActivity.class) {
				reportFreeReplyDateEvent();
			} else if (MyApplication.callClass == ChargeReplyDateActivity.class) {
				reportChargeReplyEvent();
			} else if (MyApplication.callClass == ChatFragmentActivity.class) {
				reportChatEvent();
			}
		}
	}

	/**
	 * value goes to the private reporter of the recorded page, which puts it in its one-entry map.
	 * The branch list matches reportCurrentPageEvent one for one, and any unlisted or null
	 * callClass sends nothing.
	 */
	public static void reportCurrentPageWithParam(String value) {
		if (MyApplication.callClass != null) {
			if (MyApplication.callClass == ChargeCreateDateActivity.class) {
				reportChargeCreateWithParam(value);
			} else if (MyApplication.callClass == ReplyListActivity.class) {
				reportReplyListWithParam(value);
			} else if (MyApplication.callClass == FreeReplyDateActivity.class) {
				reportFreeReplyWithParam(value);
			} else if (MyApplication.callClass == ChargeReplyDateActivity.class) {
				reportChargeReplyWithParam(value);
			} else if (MyApplication.callClass == ChatFragmentActivity.class) {
				reportChatWithParam(value);
			}
		}
	}

	// Single events reported by the pages.
	public static void onAppointmentDialogShow() {
		// Each method from here sends one fixed id after the channel check, with no user-state
		// selection and no attributes.
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
	}

	public static void onFreeGreetClick() {
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
	}

	public static void onGreetClick() {
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
	}

	public static void reportDateCreated() {
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
	}

	/**
	 * Nothing here depends on currentUser, the flag or VIP state; only the channel check gates the
	 * event.
	 */
	public static void trackChatOpen() {
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
	}

	public static void trackFreeChatUsedUp() {
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
	}

	public static void trackGiftGiveClick() {
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
	}

	public static void trackGiftPromptClick() {
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
	}

	public static void trackGiftRechargeClick() {
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
	}

	public static void trackGiftSent() {
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
	}

	public static void trackOptionReplySent() {
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
	}

	/**
	 * Same single fixed-id form, so repeated calls send repeated events with nothing deduplicated.
	 */
	public static void trackPayPromptShown() {
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
	}

	public static void trackQuickReplyClick() {
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
	}

	public static void trackReplyConfirmClick() {
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
	}

	public static void trackReplyConfirmSuccess() {
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
	}

	public static void trackVipFromChat() {
		if (!isChannelMatched())
			return;
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""));
	}

	// Events with a type, sent as an event attribute.
	public static void onAppointmentGreet(int type) {
		// String.valueOf turns type into text, so type 2 is sent as the attribute value "2" and -1
		// as "-1". No range check is made.
		if (!isChannelMatched())
			return;
		Map<String, String> map = new HashMap<String, String>();
		map.put(Strings.decode(""), String.valueOf(type));
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""), map);
	}

	/**
	 * Same one-attribute form as onAppointmentGreet. A fresh map on each call means reports never
	 * share attribute state.
	 */
	public static void onPaySuccess(int type) {
		if (!isChannelMatched())
			return;
		Map<String, String> map = new HashMap<String, String>();
		map.put(Strings.decode(""), String.valueOf(type));
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""), map);
	}

	/**
	 * type is sent as its decimal text under one decoded attribute name, together with a single
	 * fixed event id.
	 */
	public static void reportStep(int type) {
		if (!isChannelMatched())
			return;
		Map<String, String> map = new HashMap<String, String>();
		map.put(Strings.decode(""), String.valueOf(type));
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""), map);
	}

	public static void trackAgreeDate(int type) {
		if (!isChannelMatched())
			return;
		Map<String, String> map = new HashMap<String, String>();
		map.put(Strings.decode(""), String.valueOf(type));
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""), map);
	}

	/**
	 * Like trackAgreeDate, this sends only the fixed id plus the type attribute. The user's VIP
	 * state and type play no part.
	 */
	public static void trackReplyDate(int type) {
		if (!isChannelMatched())
			return;
		Map<String, String> map = new HashMap<String, String>();
		map.put(Strings.decode(""), String.valueOf(type));
		MobclickAgent.onEvent(MyApplication.getInstance(), Strings.decode(""), map);
	}
}
