/*
 * Saves one scheduled record to a named preference store and reads it back; the record is a time
 * in milliseconds plus three int values. setGhostTrollObject serializes the four fields into a
 * single JSON string and overwrites whatever was stored under one key. getGhostTrollObject parses
 * that string into a new object. Each call builds its own NTDSharePrefUtils, so nothing is cached
 * between a write and a later read.
 */
package com.aldevik.ghosttroll.sharePrefs;

import android.content.Context;
import android.text.TextUtils;

import dalrinex.libary.SharePrefHelper.NTDSharePrefUtils;

import org.json.JSONObject;

public class GhostTrollSharePrefs {

	private static final String GHOST_TROLL_PREF = "GHOST_TROLL_PREF";
	private static final String GHOST_OBJ = "GHOST_OBJ";

	/**
	 * The four string constants are the JSON keys shared by the writer and the reader, so renaming
	 * one stops earlier saved data from being read back.
	 */
	public static class GhostTrollObject {
		public static final String MILLS = "MILLS";
		public static final String RESID = "RESID";
		public static final String RAWID = "RAWID";
		public static final String POS = "POS";
		private long Mills;
		private int ResId;
		private int RawId;
		private int Pos;

		public int getRawId() {
			return RawId;
		}

		public void setRawId(int rawId) {
			RawId = rawId;
		}

		public long getMills() {
			return Mills;
		}

		public void setMills(long mills) {
			Mills = mills;
		}

		public int getPos() {
			return Pos;
		}

		public void setPos(int pos) {
			Pos = pos;
		}

		public int getResId() {
			return ResId;
		}

		public void setResId(int resId) {
			ResId = resId;
		}

	}

	public static void setGhostTrollObject(Context context, GhostTrollObject o) {
		NTDSharePrefUtils share = new NTDSharePrefUtils(context, GHOST_TROLL_PREF);
		JSONObject j = new JSONObject();
		try {
			j.put(GhostTrollObject.MILLS, o.getMills());
			j.put(GhostTrollObject.POS, o.getPos());
			j.put(GhostTrollObject.RESID, o.getResId());
			j.put(GhostTrollObject.RAWID, o.getRawId());

		} catch (Exception e) {
			e.printStackTrace();
		}
		share.save(GHOST_OBJ, j.toString());
	}

	public static GhostTrollObject getGhostTrollObject(Context context) {
		NTDSharePrefUtils share = new NTDSharePrefUtils(context, GHOST_TROLL_PREF);
		String s = share.load(GHOST_OBJ);
		// A null or empty entry gives null, as does text that is not valid JSON. A missing key
		// reads as 0 through optLong/optInt, so a stored {"MILLS":5} gives Mills 5 and Pos, ResId
		// and RawId 0.
		if (!TextUtils.isEmpty(s)) {
			GhostTrollObject object = new GhostTrollObject();
			try {
				JSONObject j = new JSONObject(s);
				object.setMills(j.optLong(GhostTrollObject.MILLS));
				object.setPos(j.optInt(GhostTrollObject.POS));
				object.setResId(j.optInt(GhostTrollObject.RESID));
				object.setRawId(j.optInt(GhostTrollObject.RAWID));
				return object;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
