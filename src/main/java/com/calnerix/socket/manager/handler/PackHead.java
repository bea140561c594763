/*
 * Fixed 16-byte packet header made of four little-endian ints: size at offset 0, type at 4, cmd at
 * 8 and transId at 12. SerialToArray writes this layout and ParseFromArray reads it back.
 */
package com.calnerix.socket.manager.handler;

public class PackHead {
	public static final int headLength=16;
	
	private int size;
	public void setSize(int size)
	{
		this.size=size;
	}
	public int getSize()
	{
		return size;
	}
	
	private int cmd;
	public void setCmd(int cmd)
	{
		this.cmd=cmd;
	}
	public int getCmd()
	{
		return cmd;
	}
	
	private int type;
	public void setType(int type)
	{
		this.type=type;
	}
	public int getType()
	{
		return type;
	}
	
	private int transId;
	public void setTransId(int transId)
	{
		this.transId=transId;
	}
	public int getTransId()
	{
		return transId;
	}
	
	/**
	 * The lowest byte goes first, so a size of 288 (0x120) becomes the bytes 0x20, 0x01, 0x00,
	 * 0x00.
	 */
	public byte[] SerialToArray()
	{
		byte[] data  = new byte[headLength];
		
		data[3]=(byte)((size>>24)&0xff);
		data[2]=(byte)((size>>16)&0xff);
		data[1]=(byte)((size>>8)&0xff);
		data[0]=(byte)((size)&0xff);

		data[7]=(byte)((type>>24)&0xff);
		data[6]=(byte)((type>>16)&0xff);
		data[5]=(byte)((type>>8)&0xff);
		data[4]=(byte)((type)&0xff);

		data[11]=(byte)((cmd>>24)&0xff);
		data[10]=(byte)((cmd>>16)&0xff);
		data[9]=(byte)((cmd>>8)&0xff);
		data[8]=(byte)((cmd)&0xff);
		
		data[15]=(byte)((transId>>24)&0xff);
		data[14]=(byte)((transId>>16)&0xff);
		data[13]=(byte)((transId>>8)&0xff);
		data[12]=(byte)((transId)&0xff);
		
		return data;
	}
	
	/**
	 * Returns false and leaves every field unchanged if fewer than 16 bytes are given; bytes past
	 * 16 are ignored, and a null array throws NullPointerException.
	 */
	public boolean ParseFromArray(byte[] data)
	{
		boolean result=false;
		if(data.length>=headLength)
		{
			// Masking with 0xff stops sign extension, so the byte -1 adds 255. Because the shifted
			// parts never overlap, the sums act as OR.
			size=((int)data[0]&0xff)+(((int)data[1]&0xff)<<8)+
					(((int)data[2]&0xff)<<16)+(((int)data[3]&0xff)<<24);

			type=((int)data[4]&0xff)+(((int)data[5]&0xff)<<8)+
					(((int)data[6]&0xff)<<16)+(((int)data[7]&0xff)<<24);

			cmd=((int)data[8]&0xff)+(((int)data[9]&0xff)<<8)+
					(((int)data[10]&0xff)<<16)+(((int)data[11]&0xff)<<24);

			transId=((int)data[12]&0xff)+(((int)data[13]&0xff)<<8)+
					(((int)data[14]&0xff)<<16)+(((int)data[15]&0xff)<<24);
			
			result=true;
		}
		return result;
	}
}
