/*
 * Holds the code and message from an API response and answers questions about the code. Each
 * predicate compares the stored code with one fixed string constant, and success means exactly
 * CODE_SUCCESS.
 */
package com.galriria.yimei.mei.model.network;

import com.galriria.yimei.mei.common.StringUtils;

/**
 * 代表着Api返回结果的状态.
 */
public class ApiStatus {

	public static final String CODE_SUCCESS = "0000";    // 操作成功
	/**
	 * Codes are compared as strings, so leading zeros matter: 0001 and 1 are different codes.
	 */
	public static final String CODE_0001 = "0001";
	public static final String CODE_0002 = "0002";            // 重试接口
	public static final String CODE_901 = "901";
	public static final String CODE_902 = "902";
	public static final String CODE_903 = "903";
    public static final String CODE_904 = "904";
	public static final String CODE_999 = "999";
	public static final String CODE_1001 = "1001";
	public static final String CODE_1002 = "1002";
	public static final String CODE_1003 = "1003";
	public static final String CODE_1004 = "1004";
	public static final String CODE_1005 = "1005";
	public static final String CODE_1006 = "1006";
	public static final String CODE_1007 = "1007";
	public static final String CODE_1008 = "1008";
	public static final String CODE_1009 = "1009";
	public static final String CODE_1010 = "1010";
	public static final String CODE_1011 = "1011";
	public static final String CODE_1012 = "1012";
	public static final String CODE_1013 = "1013";
	public static final String CODE_1014 = "1014";
	public static final String CODE_1210 = "1210";
	public static final String CODE_1600 = "1600";


	/**
	 * Null when the no-argument constructor is used. In that case isSuccess is false, isFailure is
	 * true, and every named or numbered code check is false.
	 */
	private String code;
	private String message;

	public ApiStatus() {
	}

	public ApiStatus(String code) {
		this.code = code;
	}

	public ApiStatus(String code, String message) {
		this.code = code;
		this.message = message;
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * Factory for a status that carries only CODE_SUCCESS; its message stays null.
	 */
	public static ApiStatus success() {
		return new ApiStatus(CODE_SUCCESS);
	}

	/**
	 * Changes this instance in place to CODE_0002 and returns it, so every holder of the same
	 * object sees the retry code.
	 */
	public ApiStatus markRetry() {
		code = CODE_0002;
		return this;
	}

	public boolean isSuccess() {
		// Calling equals on the constant keeps a null code from throwing. Any code other than
		// CODE_SUCCESS counts as a failure.
		return CODE_SUCCESS.equals(code);
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	/**
	 * Delegates to StringUtils.isNull, so what counts as null is decided there.
	 */
	public boolean isCodeNull() {
		return StringUtils.isNull(code);
	}

	/**
	 * Compares through StringUtils.isEqual against the given string, so callers can test a code
	 * that has no dedicated predicate.
	 */
	public boolean matchesCode(String code) {
		return StringUtils.isEqual(this.code, code);
	}

	/**
	 * The named checks and the numbered isCode checks work the same way. For example, a code of
	 * 1010 makes isTokenExpired true and isSuccess false.
	 */
	public boolean isServerBusy() {
		return CODE_999.equals(code);
	}

	public boolean isTokenExpired() {
		return CODE_1010.equals(code);
	}

	public boolean isAccountLocked() {
		return CODE_1011.equals(code);
	}

    public boolean isCode1006() {
        return CODE_1006.equals(code);
    }

    public boolean isCode1007() {
        return CODE_1007.equals(code);
    }

    public boolean isCode1008() {
        return CODE_1008.equals(code);
    }

    public boolean isCode1012() {
        return CODE_1012.equals(code);
    }

    public boolean isCode903() {
        return CODE_903.equals(code);
    }

    public boolean isCode0001() {
        return CODE_0001.equals(code);
    }

    public boolean isCode0002() {
        return CODE_0002.equals(code);
    }

    public boolean isCode902() {
        return CODE_902.equals(code);
    }

    public boolean isCode901() {
        return CODE_901.equals(code);
    }

    public boolean isCode1003() {
        return CODE_1003.equals(code);
    }

    public boolean isCode1004() {
        return CODE_1004.equals(code);
    }

    public boolean isCode1001() {
        return CODE_1001.equals(code);
    }

    public boolean isCode1002() {
        return CODE_1002.equals(code);
    }

    public boolean isCode1005() {
        return CODE_1005.equals(code);
    }

    public boolean isCode1013() {
        return CODE_1013.equals(code);
    }
}
