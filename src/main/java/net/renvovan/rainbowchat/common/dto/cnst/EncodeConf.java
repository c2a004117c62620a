/*
 * Fixes the charset for both directions of client traffic; both constants are UTF-8, so byte
 * lengths computed on send and on receive agree.
 */
package net.renvovan.rainbowchat.common.dto.cnst;

/**
 * 数据String->byte[]的编码配置文件.
 * <p>
 * 字符串的数据在转换为字节数组时需采用统一的编码方法（否则在不同的编码格式下byte[]的大小会不一样）。<br>
 * <br>
 * 解释：当String中有中文数据时，它的byte[]大小在UTF-8下会是在GBK下的byte[]大小的1.5倍
 * （因为UTF-8下，一个汉字站用3个字节，而GBK下始终占用2个字节，所以在UTF-8下，byte[]
 * 必然大于GBK下的byte[]就是这个道理）。
 */
public class EncodeConf
{
	public final static String DECODE_FROM_CLIENT = "UTF-8";
	public final static String ENCODE_TO_CLIENT = "UTF-8";
}
