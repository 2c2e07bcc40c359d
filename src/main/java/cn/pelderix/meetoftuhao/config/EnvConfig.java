package cn.pelderix.meetoftuhao.config;

import cn.pelderix.meetoftuhao.StringDecoder;
import cn.pelderix.meetoftuhao.utils.MyApplication;

/**
 * 环境配置类
 */
public class EnvConfig {

	// ===== 文本配置 =====
	public static final String textTen = StringDecoder.decode("");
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

	public static final String textUpperA = StringDecoder.decode("");
	public static final String textUpperB = StringDecoder.decode("");
	public static final String textUpperC = StringDecoder.decode("");

	public static final String textUpperH = StringDecoder.decode("");
	public static final String textUpperI = StringDecoder.decode("");
	public static final String textUpperJ = StringDecoder.decode("");
	public static final String textUpperK = StringDecoder.decode("");
	public static final String textUpperL = StringDecoder.decode("");
	public static final String textCX = StringDecoder.decode("");
	public static final String textCY = StringDecoder.decode("");
	public static final String textCZ = StringDecoder.decode("");
	public static final String textDa = StringDecoder.decode("");

	// ===== 版本配置 =====
	public static final String versionCode = String.valueOf(MyApplication.getInstance2().getVersionCode());
	// ===== 渠道配置 =====
	public static final String channelId = com.umeng.analytics.a.b(MyApplication.getInstance2());

	public static final String[] textList = {
			StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
			StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
			StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
			StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
			StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
	};

	// ===== 动态计算的base路径 =====
	public static final String basePath;

	static {
		basePath = detectBasePath();
	}

	// ===== 数据路径集合 =====
	public static final String pathM = basePath + StringDecoder.decode("");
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
			return StringDecoder.decode("");
		}
	}
}
