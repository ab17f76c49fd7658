/*
 * Holds one queued request. Type 0 carries act_id, five ints and three strings; type 1 carries
 * FD_CMD and its count. init resets every field to its default.
 */
package com.dranoto.xyol.android;

public class HttpSendData {
	public int type=0;
	
	public int act_id=0;
	public int p1=0;
	public int p2=0;
	public int p3=0;
	public int p4=0;
	public int p5=0;
	
	public String ps1="";
	public String ps2="";
	public String ps3="";
	
	//是否需要等待上一行动完成
	public boolean isNeedWait=false;

	public int SendDataSum=0;	//斗士数据总报数
	
	public int[] FD_CMD = null; //斗士行动
	public HttpSendData(){
		
	}
	
	public void init(){
		type=0;
		
		act_id=0;
		p1=0;
		p2=0;
		p3=0;
		p4=0;
		p5=0;
		
		ps1="";
		ps2="";
		ps3="";
		
		isNeedWait=false;

		SendDataSum=0;
		FD_CMD = null;
	}
}
