/*
 * Copies a UserProfile into a Properties table under keys that start with "user.", turning every
 * field into a string in the constructor. The table is filled once, at construction. Its values
 * are fixed strings from then on, so later edits to the profile do not reach it.
 */
package org.lorrilia;

import java.util.Properties;

import org.lorrilia.model.UserProfile;
import org.lorrilia.update.DateUtil;

final class UserProperties extends Properties
{
	final AppContext appContext;
	final UserProfile profile;

	UserProperties(AppContext appContext, UserProfile profile)
	{
		super();
		this.appContext = appContext;
		this.profile = profile;
		// getId() is unboxed with intValue, so a profile with a null id throws
		// NullPointerException here, before any key is stored.
		this.setProperty("user.id", Integer.toString(profile.getId().intValue()));
		// Properties rejects null values, so each DateUtil helper must return a string for every
		// field.
		this.setProperty("user.username", DateUtil.toStringSafe((Object)profile.getUsername()));
		this.setProperty("user.password", DateUtil.toStringSafe((Object)profile.getPassword()));
		this.setProperty("user.email", DateUtil.toStringSafe((Object)profile.getEmail()));
		this.setProperty("user.birthday", DateUtil.toStringSafe((Object)profile.getBirthday()));
		this.setProperty("user.hour", DateUtil.toStringSafe((Object)profile.getHour()));
		this.setProperty("user.minute", DateUtil.toStringSafe((Object)profile.getMinute()));
		this.setProperty("user.sex", DateUtil.toStringSafe((Object)profile.getSex()));
		this.setProperty("user.credit", DateUtil.intToString(profile.getCredit()));
		this.setProperty("user.status", DateUtil.toStringSafe((Object)profile.getStatus()));
		this.setProperty("user.created", DateUtil.toStringSafe((Object)profile.getCreated()));
		this.setProperty("user.creditip", DateUtil.toStringSafe((Object)profile.getCreditip()));
		this.setProperty("user.xing", DateUtil.toStringSafe((Object)profile.getXing()));
		this.setProperty("user.ming", DateUtil.toStringSafe((Object)profile.getMing()));
        this.setProperty("user.qq", DateUtil.toStringSafe((Object)profile.getQQ()));
        this.setProperty("user.wechat", DateUtil.toStringSafe((Object)profile.getWechat()));
        this.setProperty("user.sina", DateUtil.toStringSafe((Object)profile.getSina()));
        this.setProperty("user.facebook", DateUtil.toStringSafe((Object)profile.getFacebook()));
		// gradeid, task, fans, followers and relation are passed without the Object cast, so the
		// compiler picks the toStringSafe overload from their declared types.
		this.setProperty("user.gradeid", DateUtil.toStringSafe(profile.getGradeId()));
		this.setProperty("user.grade", DateUtil.toStringSafe((Object)profile.getGrade()));
		this.setProperty("user.gradevalid", DateUtil.toStringSafe((Object)profile.getGradeValid()));
		this.setProperty("user.task", DateUtil.toStringSafe(profile.getTask()));
		this.setProperty("user.fans", DateUtil.toStringSafe(profile.getFans()));
		this.setProperty("user.lastlogin", DateUtil.toStringSafe((Object)profile.getLastLogin()));
		this.setProperty("user.isRememberMe", DateUtil.toStringSafe((Object)profile.getIsRememberMe()));
		this.setProperty("user.followers", DateUtil.toStringSafe(profile.getFollowers()));
		this.setProperty("user.relation", DateUtil.toStringSafe(profile.getRelation()));
		this.setProperty("user.location", DateUtil.toStringSafe((Object)profile.getLocation()));
		this.setProperty("user.face", DateUtil.toStringSafe((Object)profile.getFace()));
		// Properties is a hash table, so listing or storing these keys does not keep the order in
		// which they are set; each key is set once, so no value overwrites another.
		this.setProperty("user.orderno", DateUtil.toStringSafe((Object)profile.getOrderNO()));
	}
}
