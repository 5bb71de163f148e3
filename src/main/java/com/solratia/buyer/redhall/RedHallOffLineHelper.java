/*
 * Buffers outgoing messages in a static list capped at 100 and merges them with a JSON list cached
 * through CacheUtils under "json" and "send_msg.do". addOffLineMsg drops the oldest entry when the
 * buffer is full. getOffLineMsg returns the buffer alone when it is full. Otherwise it appends the
 * buffer to the cached list and keeps the newest 100, then empties the buffer. saveOffLineMsg
 * writes that result back, but only when its JSON differs from the stored text. If reading the
 * cache throws, the file is deleted, null is returned and the buffer is kept; saveCacheMsg ignores
 * the null.
 */
package com.solratia.buyer.redhall;

import android.text.TextUtils;

import com.solratia.buyer.utils.CacheUtils;
import com.solratia.buyer.vo.MessageVo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RedHallOffLineHelper {
	 public final static int OFFLINESIZE = 100; 
	 private  static  List<MessageVo> offLineMessege = new ArrayList<MessageVo>();
	 
	 public static void addOffLineMsg(MessageVo vo){
		 if(offLineMessege.size()==OFFLINESIZE){
			 offLineMessege.remove(0);
		 }
		 offLineMessege.add(vo);
	 }
	 
	 public static List<MessageVo> getOffLineMsg(){
		 List<MessageVo> returnMsg = new ArrayList<MessageVo>();
		 
		 int offLineSize = offLineMessege.size();
		 if(offLineSize == OFFLINESIZE){
			 returnMsg.addAll(offLineMessege);
		 }else{
			 try {
				 String json = CacheUtils.getDataFromLocal("json","send_msg.do", false);
				 List<MessageVo> cacheMsgList = new Gson().fromJson(json, new TypeToken<List<MessageVo>>() {
						}.getType());
				 if(cacheMsgList == null){
					 returnMsg.addAll(offLineMessege);
				 }else{
					 int cacheSize = cacheMsgList.size();
					 cacheMsgList.addAll(offLineMessege);
					 if((offLineSize + cacheSize)>OFFLINESIZE){
						 cacheSize = cacheMsgList.size();
						 // Keeps the newest entries at the tail, for example 80 cached plus 30
						 // buffered gives 110, and subList(10, 110) keeps the last 100.
						 cacheMsgList = cacheMsgList.subList(cacheSize - OFFLINESIZE, cacheSize);
					 }
					 returnMsg = cacheMsgList;
				 }
			} catch (Exception e) {
				clearCacheFile();
				return null;
			}
		 
		 }
		 offLineMessege.clear();
		 return returnMsg;
	 }
	 
	 
	 public static void saveCacheMsg(List<MessageVo> saveMsg){
		 // 读取缓存失败时 getOffLineMsg 返回 null
		 if(saveMsg == null){
			 return;
		 }
		 int size = saveMsg.size();
		 if(size>OFFLINESIZE){
			 saveMsg = saveMsg.subList(size- OFFLINESIZE, size);
		 }
		 
		 String oldCacheJson = CacheUtils.getDataFromLocal("json","send_msg.do", false);
		 String newCacheJson = new Gson().toJson(saveMsg);
		 if(TextUtils.isEmpty(newCacheJson)){
			 return;
		 }
		if(!newCacheJson.equals(oldCacheJson)){
			CacheUtils.saveDataForLocal2("json", "send_msg.do",new Gson().toJson(saveMsg));
		}
	 }
	 
	 public static void saveOffLineMsg(){
		 saveCacheMsg(getOffLineMsg());
	 }
	 public static void clearCacheFile(){
		File cacheFile = CacheUtils.getCacheFile("json","send_msg.do");
		// Deletes the cache file, so the next read starts from the buffer only.
		cacheFile.delete();
	 }
	
}
