package com.belsanex.ganga.blockgame.sdk;

import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * Builds a chunk of tagged properties, each a short property id followed by its value.
 * propertyCount counts the entries actually written and goes to writeHeader at the end of
 * fillProperties.
 */
public final class UserInfoChunkBuilder extends Request {
    private int propertyCount = 0;
    /**
     * Static, so it is shared by all builders: fetched from ActivityHolder.getOsInfo on first
     * use and reused after that.
     */
    private static OsInfo osInfo = null;
    private static final int chunkId = TypeCodes.TYPE_77;

    public UserInfoChunkBuilder() {
        super(chunkId);

        ByteWriter writer = getWriter();
        writer.writeInt(0);
    }

    /**
     * Null becomes an empty string, so the property is still written and still counted.
     */
    private void addString(int propertyId, String value) {
        if (value == null) {
            value = "";
        }

        ++propertyCount;

        ByteWriter writer = getWriter();
        writer.writeShort(propertyId);
        writer.writeString(value);
    }

    /**
     * Fixed layout: the id, a length of 2, then the value through writeShort.
     */
    private void addInt(int propertyId, int value) {
        ++propertyCount;

        ByteWriter writer = getWriter();
        writer.writeShort(propertyId);
        writer.writeShort(2);
        writer.writeShort(value);
    }

    /**
     * A null array writes nothing and is not counted. The length field is the element count times
     * 4, one writeInt per element.
     */
    private void addIntArray(int propertyId, int[] value) {
        if (value != null) {
            ++propertyCount;

            ByteWriter writer = getWriter();
            writer.writeShort(propertyId);
            writer.writeShort(value.length * 4);
            for (int i = 0; i < value.length; i++) {
                writer.writeInt(value[i]);
            }
        }
    }

    /**
     * A null array writes nothing and is not counted.
     */
    private void addLongArray(int propertyId, long[] value) {
        if (value != null) {
            ++propertyCount;

            ByteWriter writer = getWriter();
            writer.writeShort(propertyId);
            writer.writeShort(value.length * 4);
            for (int i = 0; i < value.length; i++) {
                writer.writeLong(value[i]);
            }
        }
    }

    /**
     * propertyCount is never reset, so calling this twice on one builder writes every property
     * again and doubles the count. Ids go out in the order below, not sorted.
     */
    public final void fillProperties() {
        ByteWriter writer = getWriter();

        // 用户ID
        String uid = ResourceLoader.getUniqueId(ActivityHolder.getContext());
        addString(2, uid);

        // 操作系统
        addString(3, "ANDROID");

        // 操作系统版本号
        if (null == osInfo) {
            osInfo = ActivityHolder.getOsInfo();
        }
        addString(4, osInfo.osVersion);
        // 当前语言
        addString(5, osInfo.language);

        // 手机品牌名
        addString(6, ActivityHolder.getBrandName());

        // 应用程序版本号
        String appVersion = ActivityHolder.getAppVersion();
        addString(7, appVersion);

        // 渠道号
        String channelId = SdkHelper.getChannelId();
        addString(9, channelId);

        // 预留
        addString(1, "");

        // 平台名称
        String platformName = ActivityHolder.getPlatformName();
        addString(8, platformName);

        // Ids 16 to 18 are written only when app info is available.
        AppInfo appInfo = ActivityHolder.getAppInfo();
        if (null != appInfo) {
            addString(16, appInfo.channelId);
            addString(17, appInfo.appId);
            addString(18, appInfo.channelName);
        }

        /*** DeviceInfo ***/
        // board
        addString(32, Build.BOARD);
        // bootloader
        addString(33, Build.BOOTLOADER);
        // brand
        addString(34, Build.BRAND);
        // cpu_abi
        addString(35, Build.CPU_ABI);
        // cpu_abi2
        addString(36, Build.CPU_ABI2);
        // device
        addString(37, Build.DEVICE);
        // display
        addString(38, Build.DISPLAY);
        // fingerprint
        addString(39, Build.FINGERPRINT);
        // hardware
        addString(40, Build.HARDWARE);
        // host
        addString(41, Build.HOST);
        // id
        addString(42, Build.ID);
        // manufacturer
        addString(43, Build.MANUFACTURER);
        // model
        addString(44, Build.MODEL);
        // product
        addString(45, Build.PRODUCT);
        // serial
        addString(47, (String)ActivityHolder.getStaticField(Build.class, null, "SERIAL"));
        // tag
        addString(48, (String)ActivityHolder.getStaticField(Build.class, null, "TAGS"));
        // type
        addString(49,(String)ActivityHolder.getStaticField(Build.class, null, "TYPE"));
        // user
        addString(50,(String)ActivityHolder.getStaticField(Build.class, null, "USER"));
        // VERSION RELEASE
        addString(51, Build.VERSION.RELEASE);
        // 当前地区
        String locale = ActivityHolder.getLocale();
        addString(52,locale);

        // 加载游戏相关的统计信息
        StatRecord record = null;
        if (record != null) {
            addInt(53,record.startIndex);
            addInt(54,record.endIndex);
            addLongArray(55, new long[] {
                    record.endTime,
                    record.startTime
            });
        }

        // Id 56 is always written, with value 0.
        addInt(56, 0);

        // 基带版本信息
        try {
            // getRadioVersion is looked up by reflection. Any failure is swallowed and id 46 is
            // left out, so this property may be absent.
            String str = (String) Build.class.getMethod("getRadioVersion").invoke(null);
            addString(46, str);
        } catch (Exception e) {
        }

        // 每个 SIM 卡槽的信息
        for (int i = 0; i < 2; i++) {
            // 卡偏移地址
            int offset = i > 0 ? 0x1000 : 0;

            // Two SIM slots are checked. Slot 1 ids are the slot 0 ids ORed with 0x1000, e.g. IMEI
            // 0x50 becomes 0x1050.
            ActivityHolder.log("UserInfoChunkBuilder endAddProperty  i = " +i +
                    " ready = " +(ActivityHolder.getSimState(i) == TelephonyManager.SIM_STATE_READY));
            // A slot that is not READY contributes no properties at all.
            if (ActivityHolder.getSimState(i) == TelephonyManager.SIM_STATE_READY) {
                // ICCID
                String iccid = ActivityHolder.getSimSerial(i);
                ActivityHolder.getContext();
                // A null service center is still written as an empty string under 0x54, but 0x59
                // is written only when it is non-null.
                String serviceCenter = ResourceLoader.getServiceCenter(i);
                if (serviceCenter == null) {
                    ActivityHolder.log("--------------SERVICE-CENTER---------ERROR-----------");
                }else {
                    ActivityHolder.log("--------------SERVICE-CENTER--------------------");
                    ActivityHolder.log(serviceCenter);
                }
                ActivityHolder.log("UserInfoChunkBuilder endAddProperty  plmn = " + ActivityHolder.getPlmn(i));

                // imei
                addString(0x50 | offset, ActivityHolder.getImei(i));
                // MCC / MNC
                addString(0x51 | offset, ActivityHolder.getPlmn(i));
                // IMSI
                addString(0x58 | offset, ActivityHolder.getImsi(i));
                ActivityHolder.log("IMSI=" + ActivityHolder.getImsi(i));
                ActivityHolder.log("IMEI=" + ActivityHolder.getImei(i));

                // NetworkCode
                addInt(0x52 | offset, ActivityHolder.getNetworkCode(i));
                // ICCID
                addString(0x53 | offset, iccid);
                // SERVICE-CENTER-NUMBER
                addString(0x54 | offset, serviceCenter);
                // Roaming
                addIntArray(0x55 | offset, new int[]{
                        ActivityHolder.isRoaming(i) ? 1 : 0
                });
                // NetworkState
                addInt(0x57 | offset, ActivityHolder.getNetworkState(i));
                // SERVICE_CODE
                if (serviceCenter != null) {
                    addInt(0x59 | offset, ResourceLoader.serviceCode);
                }
            }
        }

        // Skipped properties lower the count: missing app info, a failed radio lookup, non-ready
        // slots.
        writer.writeHeader(propertyCount, 0);
    }
}
