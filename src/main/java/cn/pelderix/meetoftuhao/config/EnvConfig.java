/*
 * Holds the app's fixed texts, version and channel values, a shared base prefix and a long set of
 * path and endpoint strings, all computed once as static finals when the class is first
 * initialized. Most values come from one StringDecoder.decode call each. Every path and endpoint
 * field is built by prefixing basePath, which detectBasePath chooses from four decoded candidates
 * using chained contains tests. Java runs static initializers top to bottom, so the static block
 * that sets basePath must stay above every field that reads it. The version and channel fields
 * call MyApplication.getInstance2() during that same initialization, so the first access to any
 * field here also makes those calls.
 */
package cn.pelderix.meetoftuhao.config;

import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.utils.MyApplication;

/**
 * 环境配置类
 */
public class EnvConfig {

	// ===== 文本配置 =====
	public static final String textTen = StringDecoder.decode("");
	/**
	 * textB and each later text field is fixed by a single decode call during class initialization
	 * and never changes afterwards. The fields are final, so code cannot swap a value at runtime;
	 * a change means editing the argument here.
	 */
	public static final String textB = StringDecoder.decode("");
	public static final String textC = StringDecoder.decode("");
	public static final String textD = StringDecoder.decode("");
	public static final String textE = StringDecoder.decode("");
	public static final String textF = StringDecoder.decode("");
	public static final String textG = StringDecoder.decode("");
	public static final String textH = StringDecoder.decode("");
	public static final String textI = StringDecoder.decode("");
	public static final String textJ = StringDecoder.decode("");
	public static final String textK = StringDecoder.decode("");
	public static final String textL = StringDecoder.decode("");
	public static final String textM = StringDecoder.decode("");
	public static final String textN = StringDecoder.decode("");
	public static final String textO = StringDecoder.decode("");
	public static final String textP = StringDecoder.decode("");
	public static final String textQ = StringDecoder.decode("");
	public static final String textR = StringDecoder.decode("");
	public static final String textS = StringDecoder.decode("");
	public static final String textT = StringDecoder.decode("");
	public static final String textU = StringDecoder.decode("");
	public static final String textV = StringDecoder.decode("");
	public static final String textW = StringDecoder.decode("");
	public static final String textX = StringDecoder.decode("");
	public static final String textY = StringDecoder.decode("");
	public static final String textZ = StringDecoder.decode("");

	/**
	 * The upper-case group follows the same pattern: one decode per field, evaluated in
	 * declaration order. An exception thrown by decode here stops initialization of the whole
	 * class, and every field becomes unusable from then on.
	 */
	public static final String textUpperA = StringDecoder.decode("");
	public static final String textUpperB = StringDecoder.decode("");
	public static final String textUpperC = StringDecoder.decode("");

	/**
	 * These are still independent decoded constants. Nothing in this class links a field's value
	 * to its name, so a caller that expects a specific text must refer to the exact field.
	 */
	public static final String textUpperH = StringDecoder.decode("");
	public static final String textUpperI = StringDecoder.decode("");
	public static final String textUpperJ = StringDecoder.decode("");
	public static final String textUpperK = StringDecoder.decode("");
	public static final String textUpperL = StringDecoder.decode("");
	/**
	 * textCX through textDa are evaluated before the version and channel fields below. A decode
	 * failure in this group therefore surfaces before MyApplication.getInstance2() is ever called
	 * from this class.
	 */
	public static final String textCX = StringDecoder.decode("");
	public static final String textCY = StringDecoder.decode("");
	public static final String textCZ = StringDecoder.decode("");
	public static final String textDa = StringDecoder.decode("");

	// ===== 版本配置 =====
	public static final String versionCode = String.valueOf(MyApplication.getInstance2().getVersionCode());
	/**
	 * versionName keeps exactly what getVersionName returns, with no default substituted.
	 * versionCode above always holds a non-null string, because String.valueOf converts its
	 * argument to text and never returns null.
	 */
	public static final String versionName = MyApplication.getInstance2().getVersionName();
	// ===== 渠道配置 =====
	public static final String channelId = com.umeng.analytics.AnalyticsConfig.getChannel(MyApplication.getInstance2());
	/**
	 * channel is the same reference as channelId, so both names always hold the identical value.
	 * That value comes from one AnalyticsConfig.getChannel call made with the application instance
	 * while the class initializes. It is not re-read later, even if the library's channel would
	 * change.
	 */
	public static final String channel = channelId;

	/**
	 * Holds fifteen decoded entries, built once. customerServiceChannels below is assigned this
	 * same array object, not a copy. final fixes only the reference, so writing textList[i]
	 * anywhere changes what both names see. For example, setting textList[0] changes
	 * customerServiceChannels[0] too.
	 */
	public static final String[] textList = {
			StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
			StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
			StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
			StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
			StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
	};
	// 开放客服的渠道
	public static final String[] customerServiceChannels = textList;

	// ===== 动态计算的base路径 =====
	public static final String basePath;

	static {
		// Runs detectBasePath exactly once, at this point in textual initialization order. Fields
		// declared above this block see basePath as null, and fields declared below see the chosen
		// prefix. Later calls to detectBasePath do not update this final field.
		basePath = detectBasePath();
	}

	// ===== 数据路径集合 =====
	public static final String pathM = basePath + StringDecoder.decode("");
	/**
	 * pathN and every later path field is basePath followed by one decoded suffix. basePath is
	 * already set here because the static block precedes this line. If any of these fields were
	 * moved above that block, it would read null, and the result would begin with the four
	 * characters "null" followed by the suffix.
	 */
	public static final String pathN = basePath + StringDecoder.decode("");
	public static final String pathO = basePath + StringDecoder.decode("");
	public static final String pathP = basePath + StringDecoder.decode("");
	public static final String pathQ = basePath + StringDecoder.decode("");
	public static final String pathR = basePath + StringDecoder.decode("");
	public static final String pathS = basePath + StringDecoder.decode("");
	public static final String pathT = basePath + StringDecoder.decode("");
	public static final String pathU = basePath + StringDecoder.decode("");
	public static final String pathV = basePath + StringDecoder.decode("");
	public static final String pathW = basePath + StringDecoder.decode("");
	public static final String pathX = basePath + StringDecoder.decode("");
	public static final String pathY = basePath + StringDecoder.decode("");
	public static final String pathZ = basePath + StringDecoder.decode("");
	public static final String pathAa = basePath + StringDecoder.decode("");
	public static final String pathAb = basePath + StringDecoder.decode("");
	public static final String pathAc = basePath + StringDecoder.decode("");
	public static final String pathAd = basePath + StringDecoder.decode("");
	public static final String pathAe = basePath + StringDecoder.decode("");
	public static final String pathAf = basePath + StringDecoder.decode("");
	public static final String pathAg = basePath + StringDecoder.decode("");
	public static final String pathAh = basePath + StringDecoder.decode("");
	public static final String pathAi = basePath + StringDecoder.decode("");
	public static final String pathAj = basePath + StringDecoder.decode("");
	public static final String pathAk = basePath + StringDecoder.decode("");
	public static final String pathAl = basePath + StringDecoder.decode("");
	public static final String pathAm = basePath + StringDecoder.decode("");
	public static final String pathAn = basePath + StringDecoder.decode("");
	public static final String pathAo = basePath + StringDecoder.decode("");
	public static final String pathAp = basePath + StringDecoder.decode("");
	public static final String pathAq = basePath + StringDecoder.decode("");
	public static final String pathAr = basePath + StringDecoder.decode("");
	public static final String pathAs = basePath + StringDecoder.decode("");
	public static final String pathAt = basePath + StringDecoder.decode("");
	public static final String pathAu = basePath + StringDecoder.decode("");
	public static final String pathAv = basePath + StringDecoder.decode("");
	public static final String pathAw = basePath + StringDecoder.decode("");
	public static final String pathAx = basePath + StringDecoder.decode("");
	public static final String pathAy = basePath + StringDecoder.decode("");
	public static final String pathAz = basePath + StringDecoder.decode("");
	public static final String pathAA = basePath + StringDecoder.decode("");
	public static final String pathAB = basePath + StringDecoder.decode("");
	public static final String pathAC = basePath + StringDecoder.decode("");
	public static final String pathAD = basePath + StringDecoder.decode("");
	public static final String pathAE = basePath + StringDecoder.decode("");
	public static final String pathAF = basePath + StringDecoder.decode("");
	public static final String pathAG = basePath + StringDecoder.decode("");
	public static final String pathAH = basePath + StringDecoder.decode("");
	public static final String pathAI = basePath + StringDecoder.decode("");
	public static final String pathAJ = basePath + StringDecoder.decode("");
	public static final String pathAK = basePath + StringDecoder.decode("");
	public static final String pathAL = basePath + StringDecoder.decode("");
	public static final String pathAM = basePath + StringDecoder.decode("");
	public static final String pathAN = basePath + StringDecoder.decode("");
	public static final String pathAO = basePath + StringDecoder.decode("");
	public static final String pathAP = basePath + StringDecoder.decode("");
	public static final String pathAQ = basePath + StringDecoder.decode("");
	public static final String pathAR = basePath + StringDecoder.decode("");
	public static final String pathAS = basePath + StringDecoder.decode("");
	public static final String pathAT = basePath + StringDecoder.decode("");
	public static final String pathAU = basePath + StringDecoder.decode("");
	public static final String pathAV = basePath + StringDecoder.decode("");
	public static final String pathAW = basePath + StringDecoder.decode("");
	public static final String pathAX = basePath + StringDecoder.decode("");
	public static final String pathAY = basePath + StringDecoder.decode("");
	public static final String pathAZ = basePath + StringDecoder.decode("");
	/**
	 * The plain + used throughout adds no separator between prefix and suffix. Any slash between
	 * them must already be the last character of basePath or the first character of the decoded
	 * suffix.
	 */
	public static final String pathBa = basePath + StringDecoder.decode("");
	public static final String pathBb = basePath + StringDecoder.decode("");
	public static final String pathBc = basePath + StringDecoder.decode("");
	public static final String pathBd = basePath + StringDecoder.decode("");
	public static final String pathBe = basePath + StringDecoder.decode("");
	public static final String pathBf = basePath + StringDecoder.decode("");
	public static final String pathBg = basePath + StringDecoder.decode("");
	public static final String pathBh = basePath + StringDecoder.decode("");
	public static final String pathBi = basePath + StringDecoder.decode("");
	public static final String pathBj = basePath + StringDecoder.decode("");
	public static final String pathBk = basePath + StringDecoder.decode("");
	public static final String pathBl = basePath + StringDecoder.decode("");
	public static final String pathBm = basePath + StringDecoder.decode("");
	public static final String pathBn = basePath + StringDecoder.decode("");
	public static final String pathBo = basePath + StringDecoder.decode("");
	public static final String pathBp = basePath + StringDecoder.decode("");
	public static final String pathBq = basePath + StringDecoder.decode("");
	public static final String pathBr = basePath + StringDecoder.decode("");
	public static final String pathBs = basePath + StringDecoder.decode("");
	public static final String pathBt = basePath + StringDecoder.decode("");
	public static final String pathBu = basePath + StringDecoder.decode("");
	public static final String pathBv = basePath + StringDecoder.decode("");
	public static final String pathBw = basePath + StringDecoder.decode("");
	public static final String pathBx = basePath + StringDecoder.decode("");
	public static final String pathBy = basePath + StringDecoder.decode("");
	public static final String pathBz = basePath + StringDecoder.decode("");
	public static final String pathBA = basePath + StringDecoder.decode("");
	public static final String pathBB = basePath + StringDecoder.decode("");
	public static final String pathBC = basePath + StringDecoder.decode("");
	public static final String pathBD = basePath + StringDecoder.decode("");
	public static final String pathBE = basePath + StringDecoder.decode("");
	public static final String pathBF = basePath + StringDecoder.decode("");
	public static final String pathBG = basePath + StringDecoder.decode("");
	public static final String pathBH = basePath + StringDecoder.decode("");
	public static final String pathBI = basePath + StringDecoder.decode("");
	public static final String pathBJ = basePath + StringDecoder.decode("");
	public static final String pathBK = basePath + StringDecoder.decode("");
	public static final String pathBL = basePath + StringDecoder.decode("");
	public static final String pathBM = basePath + StringDecoder.decode("");
	public static final String pathBN = basePath + StringDecoder.decode("");
	public static final String pathBO = basePath + StringDecoder.decode("");
	public static final String pathBP = basePath + StringDecoder.decode("");
	public static final String pathBQ = basePath + StringDecoder.decode("");
	public static final String pathBR = basePath + StringDecoder.decode("");
	public static final String pathBS = basePath + StringDecoder.decode("");
	public static final String pathBT = basePath + StringDecoder.decode("");
	public static final String pathBU = basePath + StringDecoder.decode("");
	public static final String pathBV = basePath + StringDecoder.decode("");
	public static final String pathBW = basePath + StringDecoder.decode("");
	public static final String pathBX = basePath + StringDecoder.decode("");
	public static final String pathBY = basePath + StringDecoder.decode("");
	public static final String pathBZ = basePath + StringDecoder.decode("");
	/**
	 * Each path is a distinct string computed independently. Two fields can still end up equal if
	 * their decoded suffixes match, because nothing here checks for duplicates.
	 */
	public static final String pathCa = basePath + StringDecoder.decode("");
	public static final String pathCb = basePath + StringDecoder.decode("");
	public static final String pathCc = basePath + StringDecoder.decode("");
	public static final String pathCd = basePath + StringDecoder.decode("");
	public static final String pathCe = basePath + StringDecoder.decode("");
	public static final String pathCf = basePath + StringDecoder.decode("");
	public static final String pathCg = basePath + StringDecoder.decode("");
	public static final String pathCh = basePath + StringDecoder.decode("");
	public static final String pathCi = basePath + StringDecoder.decode("");
	public static final String pathCj = basePath + StringDecoder.decode("");
	public static final String pathCk = basePath + StringDecoder.decode("");
	public static final String pathCl = basePath + StringDecoder.decode("");
	public static final String pathCm = basePath + StringDecoder.decode("");
	public static final String pathCn = basePath + StringDecoder.decode("");
	public static final String pathCo = basePath + StringDecoder.decode("");
	public static final String pathCp = basePath + StringDecoder.decode("");
	public static final String pathCq = basePath + StringDecoder.decode("");
	public static final String pathCr = basePath + StringDecoder.decode("");
	public static final String pathCs = basePath + StringDecoder.decode("");
	public static final String pathCt = basePath + StringDecoder.decode("");
	public static final String pathCu = basePath + StringDecoder.decode("");
	public static final String pathCv = basePath + StringDecoder.decode("");
	public static final String pathCw = basePath + StringDecoder.decode("");
	public static final String pathCx = basePath + StringDecoder.decode("");
	public static final String pathCy = basePath + StringDecoder.decode("");
	public static final String pathCz = basePath + StringDecoder.decode("");
	public static final String pathCA = basePath + StringDecoder.decode("");
	public static final String pathCB = basePath + StringDecoder.decode("");
	public static final String pathCC = basePath + StringDecoder.decode("");
	public static final String pathCD = basePath + StringDecoder.decode("");
	public static final String pathCE = basePath + StringDecoder.decode("");
	public static final String pathCF = basePath + StringDecoder.decode("");
	public static final String pathCG = basePath + StringDecoder.decode("");
	public static final String pathCH = basePath + StringDecoder.decode("");
	public static final String pathCI = basePath + StringDecoder.decode("");
	public static final String pathCJ = basePath + StringDecoder.decode("");
	public static final String pathCK = basePath + StringDecoder.decode("");
	public static final String pathCL = basePath + StringDecoder.decode("");
	public static final String pathCM = basePath + StringDecoder.decode("");
	public static final String pathCN = basePath + StringDecoder.decode("");
	public static final String pathCO = basePath + StringDecoder.decode("");
	public static final String pathCP = basePath + StringDecoder.decode("");
	public static final String pathCQ = basePath + StringDecoder.decode("");
	public static final String pathCR = basePath + StringDecoder.decode("");
	public static final String pathCS = basePath + StringDecoder.decode("");
	public static final String pathCT = basePath + StringDecoder.decode("");
	public static final String pathCU = basePath + StringDecoder.decode("");
	public static final String pathCV = basePath + StringDecoder.decode("");
	public static final String pathCW = basePath + StringDecoder.decode("");
	/**
	 * pathDb through pathDl share the same prefix as every other path. If detectBasePath selects a
	 * different candidate, all of these change together in a single step.
	 */
	public static final String pathDb = basePath + StringDecoder.decode("");
	public static final String pathDc = basePath + StringDecoder.decode("");
	public static final String pathDd = basePath + StringDecoder.decode("");
	public static final String pathDe = basePath + StringDecoder.decode("");
	public static final String pathDf = basePath + StringDecoder.decode("");
	public static final String pathDg = basePath + StringDecoder.decode("");
	public static final String pathDh = basePath + StringDecoder.decode("");
	public static final String pathDi = basePath + StringDecoder.decode("");
	public static final String pathDj = basePath + StringDecoder.decode("");
	public static final String pathDk = basePath + StringDecoder.decode("");
	public static final String pathDl = basePath + StringDecoder.decode("");

	// ===== 接口地址 =====
	public static final String accountStatusUrl = basePath + StringDecoder.decode("");
	/**
	 * The endpoint constants use the same basePath prefix as the path fields, so one outcome of
	 * detectBasePath decides the leading part of every address. Each is built once during class
	 * initialization. Re-reading a field always returns the same string object, and the prefix
	 * cannot be switched per request through these fields.
	 */
	public static final String addAddressUrl = basePath + StringDecoder.decode("");
	public static final String appInfoUrl = basePath + StringDecoder.decode("");
	public static final String authUrl = basePath + StringDecoder.decode("");
	public static final String bannerUrl = basePath + StringDecoder.decode("");
	public static final String batchSaveUrl = basePath + StringDecoder.decode("");
	public static final String bindAccountUrl = basePath + StringDecoder.decode("");
	public static final String blockUserUrl = basePath + StringDecoder.decode("");
	public static final String cancelOrderUrl = basePath + StringDecoder.decode("");
	public static final String cardListUrl = basePath + StringDecoder.decode("");
	public static final String categoriesUrl = basePath + StringDecoder.decode("");
	public static final String categoryProductsUrl = basePath + StringDecoder.decode("");
	public static final String chatHistoryUrl = basePath + StringDecoder.decode("");
	public static final String checkVersionUrl = basePath + StringDecoder.decode("");
	public static final String cityListUrl = basePath + StringDecoder.decode("");
	public static final String commentListUrl = basePath + StringDecoder.decode("");
	public static final String couponUrl = basePath + StringDecoder.decode("");
	public static final String createDateUrl = basePath + StringDecoder.decode("");
	public static final String dayRankUrl = basePath + StringDecoder.decode("");
	public static final String depositsUrl = basePath + StringDecoder.decode("");
	public static final String deviceLoginUrl = basePath + StringDecoder.decode("");
	public static final String editProfileUrl = basePath + StringDecoder.decode("");
	public static final String emptyConfigUrl = basePath + StringDecoder.decode("");
	public static final String fansListUrl = basePath + StringDecoder.decode("");
	public static final String favoritesUrl = basePath + StringDecoder.decode("");
	public static final String feedbackUrl = basePath + StringDecoder.decode("");
	public static final String filterListUrl = basePath + StringDecoder.decode("");
	public static final String flagUrl = basePath + StringDecoder.decode("");
	public static final String followListUrl = basePath + StringDecoder.decode("");
	public static final String followersUrl = basePath + StringDecoder.decode("");
	public static final String giftsUrl = basePath + StringDecoder.decode("");
	public static final String goodsRecordUrl = basePath + StringDecoder.decode("");
	public static final String goodsUrl = basePath + StringDecoder.decode("");
	public static final String historyUrl = basePath + StringDecoder.decode("");
	public static final String inboxCountUrl = basePath + StringDecoder.decode("");
	public static final String levelUrl = basePath + StringDecoder.decode("");
	public static final String likeListUrl = basePath + StringDecoder.decode("");
	public static final String likesUrl = basePath + StringDecoder.decode("");
	public static final String liveRoomUrl = basePath + StringDecoder.decode("");
	/**
	 * loginUrl and its neighbours are plain concatenations like the rest. Code that needs query
	 * parameters must append them to the returned string, since none are added here.
	 */
	public static final String loginUrl = basePath + StringDecoder.decode("");
	public static final String matchUrl = basePath + StringDecoder.decode("");
	public static final String memberInfoUrl = basePath + StringDecoder.decode("");
	public static final String messagesUrl = basePath + StringDecoder.decode("");
	public static final String nearbyByLabelUrl = basePath + StringDecoder.decode("");
	public static final String nearbyByPosUrl = basePath + StringDecoder.decode("");
	public static final String nearbyUrl = basePath + StringDecoder.decode("");
	public static final String nicknameUrl = basePath + StringDecoder.decode("");
	public static final String noticeUrl = basePath + StringDecoder.decode("");
	public static final String onlineStatusUrl = basePath + StringDecoder.decode("");
	public static final String ordersUrl = basePath + StringDecoder.decode("");
	public static final String pageDataUrl = basePath + StringDecoder.decode("");
	public static final String payHistoryUrl = basePath + StringDecoder.decode("");
	public static final String payOrderUrl = basePath + StringDecoder.decode("");
	public static final String paymentUrl = basePath + StringDecoder.decode("");
	public static final String photosUrl = basePath + StringDecoder.decode("");
	public static final String postCommentUrl = basePath + StringDecoder.decode("");
	public static final String productsUrl = basePath + StringDecoder.decode("");
	public static final String progressUrl = basePath + StringDecoder.decode("");
	public static final String protocolUrl = basePath + StringDecoder.decode("");
	public static final String publishDynamicUrl = basePath + StringDecoder.decode("");
	public static final String queryByStatusUrl = basePath + StringDecoder.decode("");
	public static final String queryByTypeUrl = basePath + StringDecoder.decode("");
	public static final String queryGoodsUrl = basePath + StringDecoder.decode("");
	public static final String queryWithTypeUrl = basePath + StringDecoder.decode("");
	public static final String quotaUrl = basePath + StringDecoder.decode("");
	public static final String rankByTypeUrl = basePath + StringDecoder.decode("");
	public static final String rankUrl = basePath + StringDecoder.decode("");
	public static final String rankingUrl = basePath + StringDecoder.decode("");
	public static final String readStatusUrl = basePath + StringDecoder.decode("");
	public static final String recentVisitorsUrl = basePath + StringDecoder.decode("");
	public static final String recommendUrl = basePath + StringDecoder.decode("");
	public static final String redPacketUrl = basePath + StringDecoder.decode("");
	public static final String relationUrl = basePath + StringDecoder.decode("");
	public static final String rewardsUrl = basePath + StringDecoder.decode("");
	public static final String searchHistoryUrl = basePath + StringDecoder.decode("");
	public static final String searchUrl = basePath + StringDecoder.decode("");
	public static final String searchUserUrl = basePath + StringDecoder.decode("");
	public static final String sendCommentUrl = basePath + StringDecoder.decode("");
	public static final String sendGiftUrl = basePath + StringDecoder.decode("");
	public static final String sendMessageUrl = basePath + StringDecoder.decode("");
	public static final String sendReplyUrl = basePath + StringDecoder.decode("");
	public static final String setOnlineUrl = basePath + StringDecoder.decode("");
	public static final String signLogUrl = basePath + StringDecoder.decode("");
	public static final String statisticsUrl = basePath + StringDecoder.decode("");
	public static final String statsByRangeUrl = basePath + StringDecoder.decode("");
	public static final String storeListUrl = basePath + StringDecoder.decode("");
	public static final String storesUrl = basePath + StringDecoder.decode("");
	/**
	 * These endpoints follow the same order rule as every other prefixed field. Their correctness
	 * depends only on appearing after the static block, not on their alphabetical position in this
	 * list.
	 */
	public static final String submitOrderUrl = basePath + StringDecoder.decode("");
	public static final String submitTextUrl = basePath + StringDecoder.decode("");
	public static final String subscribeUrl = basePath + StringDecoder.decode("");
	public static final String systemConfigUrl = basePath + StringDecoder.decode("");
	public static final String tagInfoUrl = basePath + StringDecoder.decode("");
	public static final String taggedUrl = basePath + StringDecoder.decode("");
	public static final String taskListUrl = basePath + StringDecoder.decode("");
	public static final String taskProgressUrl = basePath + StringDecoder.decode("");
	public static final String timelineUrl = basePath + StringDecoder.decode("");
	public static final String trendingUrl = basePath + StringDecoder.decode("");
	public static final String unsubscribeUrl = basePath + StringDecoder.decode("");
	public static final String updateLocationUrl = basePath + StringDecoder.decode("");
	public static final String updateProfileUrl = basePath + StringDecoder.decode("");
	public static final String updateSettingUrl = basePath + StringDecoder.decode("");
	public static final String uploadAvatarUrl = basePath + StringDecoder.decode("");
	public static final String uploadIdCardUrl = basePath + StringDecoder.decode("");
	public static final String uploadPhotoUrl = basePath + StringDecoder.decode("");
	public static final String uploadTagsUrl = basePath + StringDecoder.decode("");
	public static final String uploadVideoUrl = basePath + StringDecoder.decode("");
	public static final String userActionsUrl = basePath + StringDecoder.decode("");
	public static final String userInfoUrl = basePath + StringDecoder.decode("");
	public static final String userTaskListUrl = basePath + StringDecoder.decode("");
	public static final String visitorsUrl = basePath + StringDecoder.decode("");
	public static final String wallFeedUrl = basePath + StringDecoder.decode("");
	/**
	 * This is the end of the alphabetized endpoint group. The block that follows is built the same
	 * way, but its fields are not sorted, so look up a name directly rather than relying on its
	 * position.
	 */
	public static final String withdrawUrl = basePath + StringDecoder.decode("");

	/**
	 * Each field in this second endpoint block is basePath plus one decoded suffix. Because the
	 * fields are evaluated in the order shown, a decode failure on one line prevents
	 * initialization of everything after it, and of the class as a whole.
	 */
	public static final String commentDetailUrl = basePath + StringDecoder.decode("");
	public static final String givePresentUrl = basePath + StringDecoder.decode("");
	public static final String logsUrl = basePath + StringDecoder.decode("");
	public static final String mediaUrl = basePath + StringDecoder.decode("");
	public static final String orderStatusUrl = basePath + StringDecoder.decode("");
	public static final String payChannelSwitchUrl = basePath + StringDecoder.decode("");
	public static final String payTagListUrl = basePath + StringDecoder.decode("");
	public static final String presentListUrl = basePath + StringDecoder.decode("");
	public static final String sellInfoUrl = basePath + StringDecoder.decode("");
	public static final String verifyRechargeUrl = basePath + StringDecoder.decode("");
	public static final String uploadImageUrl = basePath + StringDecoder.decode("");
	public static final String closeDateUrl = basePath + StringDecoder.decode("");
	public static final String confirmDateUrl = basePath + StringDecoder.decode("");
	public static final String createOrderUrl = basePath + StringDecoder.decode("");
	public static final String deleteCommentUrl = basePath + StringDecoder.decode("");
	public static final String deleteDateUrl = basePath + StringDecoder.decode("");
	public static final String deleteDynamicUrl = basePath + StringDecoder.decode("");
	public static final String dynamicDetailUrl = basePath + StringDecoder.decode("");
	public static final String friendListUrl = basePath + StringDecoder.decode("");
	public static final String giftListUrl = basePath + StringDecoder.decode("");
	public static final String goodsStateUrl = basePath + StringDecoder.decode("");
	public static final String goodsUsedUrl = basePath + StringDecoder.decode("");
	public static final String likeDynamicUrl = basePath + StringDecoder.decode("");
	public static final String replyStateUrl = basePath + StringDecoder.decode("");
	public static final String reportDynamicUrl = basePath + StringDecoder.decode("");
	/**
	 * This is the last prefixed constant. All fields that read basePath lie between the static
	 * block and this line, which keeps every one of them non-null-prefixed.
	 */
	public static final String sayHelloUrl = basePath + StringDecoder.decode("");

	/**
	 * 动态检测base路径
	 */
	public static String detectBasePath() {
		if (!StringDecoder.decode("").contains(StringDecoder.decode(""))
				&& !StringDecoder.decode("").contains(StringDecoder.decode(""))
				&& !StringDecoder.decode("").contains(StringDecoder.decode(""))
				&& !StringDecoder.decode("").contains(StringDecoder.decode(""))
				&& !StringDecoder.decode("").contains(StringDecoder.decode(""))
				&& !StringDecoder.decode("").contains(StringDecoder.decode(""))
				&& !StringDecoder.decode("").contains(StringDecoder.decode(""))
				&& !StringDecoder.decode("").contains(StringDecoder.decode(""))
				&& !StringDecoder.decode("").contains(StringDecoder.decode(""))
				&& !StringDecoder.decode("").contains(StringDecoder.decode(""))
				&& !StringDecoder.decode("").contains(StringDecoder.decode(""))
				&& !StringDecoder.decode("").contains(StringDecoder.decode(""))
				&& !StringDecoder.decode("").contains(StringDecoder.decode(""))
				&& !StringDecoder.decode("").contains(StringDecoder.decode(""))
				&& !StringDecoder.decode("").contains(StringDecoder.decode(""))
				&& !StringDecoder.decode("").contains(StringDecoder.decode(""))) {
			// This is reached only when all sixteen outer pairs report no containment. Nine more
			// pairs decide the path next. If all nine pass, five further pairs choose the result:
			// the first candidate if all five pass, or the second candidate after the colon on the
			// "? :" line if any one fails. If any of the nine fails, the final candidate on the
			// last ": " line is returned. Together with the else branch, the method has four
			// possible results. For example, if the first pair among the five contains, the second
			// candidate is returned.
			return !StringDecoder.decode("").contains(StringDecoder.decode(""))
					&& !StringDecoder.decode("").contains(StringDecoder.decode(""))
					&& !StringDecoder.decode("").contains(StringDecoder.decode(""))
					&& !StringDecoder.decode("").contains(StringDecoder.decode(""))
					&& !StringDecoder.decode("").contains(StringDecoder.decode(""))
					&& !StringDecoder.decode("").contains(StringDecoder.decode(""))
					&& !StringDecoder.decode("").contains(StringDecoder.decode(""))
					&& !StringDecoder.decode("").contains(StringDecoder.decode(""))
					&& !StringDecoder.decode("").contains(StringDecoder.decode(""))
					? !StringDecoder.decode("").contains(StringDecoder.decode(""))
					&& !StringDecoder.decode("").contains(StringDecoder.decode(""))
					&& !StringDecoder.decode("").contains(StringDecoder.decode(""))
					&& !StringDecoder.decode("").contains(StringDecoder.decode(""))
					&& !StringDecoder.decode("").contains(StringDecoder.decode(""))
					? StringDecoder.decode("") : StringDecoder.decode("")
					: StringDecoder.decode("");
		} else {
			// This is the result whenever any of the sixteen outer pairs finds containment. Each
			// call to this public method decodes its strings afresh and returns a new result. Only
			// the call made from the static block affects basePath and the fields built from it.
			return StringDecoder.decode("");
		}
	}
}
