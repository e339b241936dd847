/*
 * Enums shared across the SDK: third-party account types with a numeric code and a lowercase name,
 * email verification code purposes numbered 1 to 3, and ad platforms. XhSdk writes SnsType.getDesc
 * into its "unsupported" log lines.
 */
package xh.sdk.constanst;

public class XhConstants {

    /**
     * 三方账号类型
     */
    public enum SnsType {
        GOOGLE(1, "google"),
        FACE_BOOK(2, "facebook"),
        TWITTER(3, "twitter"),
        LINE(4, "line"),
        NAVER(5, "naver");

        /**
         * Codes run from 1 to 5, while ordinals run from 0 to 4, so GOOGLE is 1 by getTypeCode but
         * 0 by ordinal(); use getTypeCode.
         */
        private final int typeCode;
        private final String desc;

        SnsType(int typeCode, String desc) {
            this.typeCode = typeCode;
            this.desc = desc;
        }

        public int getTypeCode() {
            return typeCode;
        }

        public String getDesc() {
            return desc;
        }
    }

    /**
     * 邮箱验证码类型
     */
    public enum EmailCodeType {
        REGISTER(1),
        BIND(2),
        FORGET_PASSWORD(3);

        private final int typeCode;

        /**
         * Codes start at 1, so REGISTER is 1 and FORGET_PASSWORD is 3, one more than their
         * ordinals.
         */
        EmailCodeType(int typeCode) {
            this.typeCode = typeCode;
        }

        public int getTypeCode() {
            return typeCode;
        }
    }

    /**
     * 广告平台
     */
    public enum XhAdPlatform {
        MAX,
        MOBILE_ADS
    }
}
