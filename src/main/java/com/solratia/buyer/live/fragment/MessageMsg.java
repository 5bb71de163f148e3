/*
 * Holds one chat-style entry: a type code (one of the four constants), an optional username,
 * message text and photo. The constructor is private, so entries are made only through Builder.
 * Builder fixes the type when it is created, and build copies its fields into a new entry; any
 * field not set stays null.
 */
package com.solratia.buyer.live.fragment;

import android.graphics.Bitmap;

public class MessageMsg {
	public static final int TYPE_MESSAGE = 0;
	public static final int TYPE_LOG = 1;
	public static final int TYPE_ACTION = 2;
	public static final int TYPE_PHOTO = 3;

	private int mType;
	private String mMessage;
	private String mUsername;
	private Bitmap mPhoto;

	private MessageMsg() {
	}

	public int getType() {
		return mType;
	}

	public String getMessage() {
		return mMessage;
	}

	public Bitmap getPhoto() {
		return mPhoto;
	}

	public String getUsername() {
		return mUsername;
	}

	public static class Builder {
		private final int mType;
		private String mUsername;
		private String mMessage;
		private Bitmap mPhoto;

		public Builder(int type) {
			mType = type;
		}

		public Builder username(String username) {
			mUsername = username;
			return this;
		}

		public Builder message(String message) {
			mMessage = message;
			return this;
		}

		public Builder photo(Bitmap photo) {
			mPhoto = photo;
			return this;
		}

		/**
		 * Each call makes a new entry, so one builder can produce several entries that share the
		 * same Bitmap reference.
		 */
		public MessageMsg build() {
			MessageMsg messageMsg = new MessageMsg();
			messageMsg.mType = mType;
			messageMsg.mUsername = mUsername;
			messageMsg.mMessage = mMessage;
			messageMsg.mPhoto = mPhoto;
			return messageMsg;
		}
	}

}
