/*
 * Tags the purposes of verification codes by integer, with Register as 1.
 */
package com.cydarix.pocketdoc.enums;

public enum IdentifyingCodeType {

		Unknown(0),
		Register(1);

		private final int value;

		public int getValue() {
			return value;
		}

		IdentifyingCodeType(int value) {
			this.value = value;
		}

}
