/*
 * Numeric type codes shared by the request builders and the reply parsers; each name gives its
 * value, apart from the alias at the end. The fields are not final, so they are read when used
 * rather than inlined, and a reassignment would change every later packet.
 */
package com.belsanex.ganga.blockgame.sdk;

public final class TypeCodes {
	/**
	 * Request type of StatsPacket.
	 */
	public static int TYPE_1 = 1;
	/**
	 * Request type of DeviceInfoPacket.
	 */
	public static int TYPE_2 = 2;
	public static int TYPE_3 = 3;
	public static int TYPE_5 = 5;
	public static int TYPE_8 = 8;
	public static int TYPE_9 = 9;
	public static int TYPE_16 = 16;
	public static int TYPE_17 = 17;
	public static int TYPE_18 = 18;
	public static int TYPE_19 = 19;
	public static int TYPE_20 = 20;
	public static int TYPE_21 = 21;
	public static int TYPE_22 = 22;
	public static int TYPE_23 = 23;
	public static int TYPE_25 = 25;
	public static int TYPE_26 = 26;
	public static int TYPE_27 = 27;
	public static int TYPE_28 = 28;
	public static int TYPE_29 = 29;
	public static int TYPE_30 = 30;
	public static int TYPE_31 = 31;
	public static int TYPE_32 = 32;
	public static int TYPE_33 = 33;
	public static int TYPE_34 = 34;
	public static int TYPE_35 = 35;
	/**
	 * Request type of OrderPacket.
	 */
	public static int TYPE_36 = 36;
	public static int TYPE_37 = 37;
	public static int TYPE_38 = 38;
	public static int TYPE_39 = 39;
	public static int TYPE_40 = 40;
	public static int TYPE_43 = 43;
	public static int TYPE_44 = 44;
	public static int TYPE_45 = 45;
	public static int TYPE_46 = 46;
	public static int TYPE_47 = 47;
	public static int TYPE_48 = 48;
	public static int TYPE_49 = 49;
	public static int TYPE_50 = 50;
	public static int TYPE_51 = 51;
	public static int TYPE_52 = 52;
	public static int TYPE_53 = 53;
	public static int TYPE_54 = 54;
	public static int TYPE_55 = 55;
	public static int TYPE_56 = 56;
	public static int TYPE_59 = 59;
	public static int TYPE_60 = 60;
	public static int TYPE_61 = 61;
	public static int TYPE_62 = 62;
	public static int TYPE_63 = 63;
	public static int TYPE_64 = 64;
	public static int TYPE_77 = 77;
	public static int TYPE_89 = 89;
	
	public static int TYPE_69 = 69;
	/**
	 * Reply item type that StatisticsUploader registers its ResultDecoder under and then reads
	 * back from the bundle.
	 */
	public static int TYPE_70 = 70;
	public static int TYPE_71 = 71;
	public static int TYPE_73 = 73;
	public static int TYPE_75 = 75;
	public static int TYPE_79 = 79;
	public static int TYPE_96 = 96;
	public static int TYPE_97 = 97;
	/** Item of the WeChat token reply, read by UserInfoChunkParser. */
	public static int USER_INFO_RESP = TYPE_56;
	
}
