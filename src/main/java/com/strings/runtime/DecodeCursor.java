/*
 * A single public int position that stays zero until assigned.
 */
package com.strings.runtime;

public class DecodeCursor {
	public int position;
}
