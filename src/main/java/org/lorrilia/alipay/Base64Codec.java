/*
 * Converts between byte arrays and Base64 text, using a 64-character table and a 128-entry reverse
 * table built in the static block. encode takes 3-byte groups, writes 4 characters for each and
 * pads the last group with padChar. decode strips whitespace, checks every character against the
 * reverse table and rebuilds 3 bytes per 4 characters, trimming the result when the input ends in
 * padding. Malformed input makes decode return null rather than throw.
 */
package org.lorrilia.alipay;

public final class Base64Codec 
{
	//编码转换char数组  
	private static char encodeTable[];
	//解码转换byte数组  
	private static byte decodeTable[];
	//字符填充符  
	static private char padChar = (char)61; 
	//初始化  
	static 
	{ 
		int i; 
		char c; 
		    
		// Every entry starts as -1, which isBase64Char reads as "not Base64"; only the 64 alphabet
		// codes set below are overwritten.
		decodeTable = new byte[128];  
		for(i=0;i<128;i++)  
			decodeTable[i] = (byte)(char)-1;  
		   
		//A-Z  
		for(i=90;i>=65;i--)  
			decodeTable[i] = (byte)(i - 65);  
		   
		encodeTable = new char[64];  
		for(i=0;i<=25;i++)   
			encodeTable[i] = (char)((char)65 + i); 

		int j = 0; 

		//a-z  
		for(i=122;i>=97;i--) 
		{ 
		  // Lowercase letters map to 26 through 51, and digits below map to 52 through 61; j and k
		  // count up while i counts down, so encodeTable is still filled in ascending order.
		  decodeTable[i] = (byte)(i - 97 + 26); 
		  encodeTable[26+j] = (char)((char)97 + j); 
		  j++; 
		} 

		int k = 0; 

		//0-9  
		for(i=57;i>=48;i--) 
		{ 
			decodeTable[i] = (byte)(i - 48 + 52); 
			encodeTable[52+k] = (char)((char)48 + k); 
			k++; 
		} 

		//+  
		decodeTable[43] = (byte)(char)62; 
		encodeTable[62] = (char)43; 
		    
		// /  
		decodeTable[47] = (byte)(char)63; 
		encodeTable[63] = (char)47;  
	}  
	
    private static boolean isPadChar(char c)    
    {    
        return ((int)(c) == (int)(padChar));   
    }   
    
    private static boolean isBase64Char(char c)    
    {    
        // The < 128 test comes first, so chars outside the table never index decodeTable.
        return ((int)(c) < 128 && decodeTable[c] != -1);   
    }   
    
    public static String encode(byte[] data) 
    { 
        if(data == null) 
            return null; 

        int len = data.length;   
        int byteCount = len*8;   
        if(byteCount == 0)
            return "";

        int remainingBits = byteCount % 24;
        int triCount = byteCount / 24;  
   
        // Four characters are written for each started 3-byte group: for 4 bytes, byteCount 32
        // gives triCount 1 and remainingBits 8, so size is 8.
        int size = (remainingBits != 0 ? triCount + 1 : triCount) * 4;   
        char[] eArray = new char[size];   

        int index = 0;   
        byte k1,k2,k3,k4,k5,k6;   

        for(int i=0; i<triCount; i++) 
        {   
            k1 = data[index++];   
            k2 = data[index++];   
            k3 = data[index++];   

            // k5 keeps the low four bits of the second byte and k6 the low two bits of the first;
            // they become the upper bits of the third and second output indexes.
            k5 = (byte)((k2 & (byte)15) | ((k2 & (byte)15) < 0 ? 128 : 0)); 
            k6 = (byte)((k1 & (byte)3 ) | ((k1 & (byte)3 ) < 0 ? 128 : 0)); 

            // Shifting a negative byte sign-extends, so the XOR clears the copied sign bits: a
            // first byte of 0xF0 (-16) shifts to -4, and -4 ^ -64 gives 60, the same as an
            // unsigned shift.
            k1 = (byte)((k1 & (byte)-128) == 0 ? k1>>2 : (byte)(k1>>2 ^ (byte)192)); 
            k2 = (byte)((k2 & (byte)-128) == 0 ? k2>>4 : (byte)(k2>>4 ^ (byte)240)); 
            k3 = (byte)((k3 & (byte)-128) == 0 ? k3>>6 : (byte)(k3>>6 ^ (byte)252)); 
            
            eArray[i*4]     =  encodeTable[k1]; 
            eArray[i*4 + 1] = encodeTable[k2 | (k6<<4)]; 
            eArray[i*4 + 2] = encodeTable[k3 | (k5<<2)]; 
            // The fourth character is the low six bits of the group's third byte; (i + 1) * 3 - 1
            // is that byte's position.
            eArray[i*4 + 3] = encodeTable[k4 = (byte)(data[(i + 1) * 3 - 1] & (byte)63)];         
        } 

        //encode the remaining one or two bytes and pad the last quantum
        if (remainingBits == 8)     
        {
            k1 = data[index];
            k6 = (byte)(k1 & (byte)3);
            k1 = (byte)((k1 & (byte)-128) == 0 ? k1>>2 : (byte)(k1>>2 ^ (byte)192)); 

            eArray[triCount*4]     = encodeTable[k1];
            // With one byte left, its low two bits become the top of the second index, and two pad
            // characters complete the quantum.
            eArray[triCount*4 + 1] = encodeTable[k6<<4];
            eArray[triCount*4 + 2] = padChar;
            eArray[triCount*4 + 3] = padChar;
        }
        else if (remainingBits == 16)     
        {    
            k1 = data[index];
            k2 = data[index + 1];
            k5 = (byte)(k2 & (byte)15);
            k6 = (byte)(k1 & (byte)3);
            k1 = (byte)((k1 & (byte)-128) == 0 ? k1>>2 : (byte)(k1>>2 ^ (byte)192)); 
            k2 = (byte)((k2 & (byte)-128) == 0 ? k2>>4 : (byte)(k2>>4 ^ (byte)240)); 

            eArray[triCount*4]     = encodeTable[k1];
            eArray[triCount*4 + 1] = encodeTable[k2 | (k6<<4)];
            // Two leftover bytes give three characters; the third uses the second byte's low four
            // bits shifted up by two, and one pad character follows.
            eArray[triCount*4 + 2] = encodeTable[k5<<2];
            eArray[triCount*4 + 3] = padChar;
        }   

        return new String(eArray); 
    }   
    
    

    public static byte[] decode(String base64Str)    
    {    
        if (base64Str == null)     
            return null;    
        
        char[] cArray = base64Str.toCharArray();   
        // Whitespace is compacted out in place first, so only the first len chars are checked and
        // decoded.
        int len = removeWhite(cArray);    
           
        // Only whole groups of four are accepted; for example, 6 characters left after whitespace
        // removal return null.
        if (len%4 != 0)     
            return null;    
                  
        //--The calculation of the length of the decoded data--//     
        int quadruplet = len / 4;   
        if (quadruplet == 0)   
            return new byte[0];//如果要解码的数据长度小于4，则返回0-byte的byte数组  
   
        byte[] decodeBytes = new byte[quadruplet*3];//声明存放解码后的byte数组     
        byte d1=0,d2=0,d3=0,d4=0;   
        int count = 0;    
        int decodeIndex = 0;
       
        char c1,c2,c3,c4;   
        //decode data except the last quantum     
        for (int i=0; i<quadruplet-1; i++)     
        {   
            c1 = cArray[count++];
            //check whether a char is valid Base64 character     
            if (!isBase64Char(c1))     
                return null;     
   
            c2 = cArray[count++];
            if (!isBase64Char(c2))     
                return null;    
   
            c3 = cArray[count++];
            if (!isBase64Char(c3))     
                return null;          
   
            c4 = cArray[count++];
            if (!isBase64Char(c4))     
                return null;      
   
            //Decode chars to bytes     
            d1 = decodeTable[(int)c1];     
            d2 = decodeTable[(int)c2];     
            d3 = decodeTable[(int)c3];     
            d4 = decodeTable[(int)c4];     

            // Decoded values are 0 to 63, so the shifts meet no sign bits; each cast keeps the low
            // eight bits of the rebuilt byte.
            decodeBytes[decodeIndex++] = (byte)(d1<<2 | d2>>4); 
            decodeBytes[decodeIndex++] = (byte)((d2 & (byte)15)<<4 | (d3>>2 & (byte)15)); 
            decodeBytes[decodeIndex++] = (byte)(d3<<6 | d4); 
        }    
     
        //decode the last quantum     
        c1 = cArray[count++];
        if (!isBase64Char(c1))     
            return null;     
   
        c2 = cArray[count++];
        if (!isBase64Char(c2))     
            return null;     
   
        // c3 and c4 are read without a check because either may be padChar; the branches below
        // decide which ending the group has.
        c3 = cArray[count++];     
        c4 = cArray[count++];     
   
        //Check next to last character is a base64 character or pad character     
        if (isBase64Char(c3) && isBase64Char(c4))     
        {    
            d1 = decodeTable[(int)c1]; 
            d2 = decodeTable[(int)c2]; 
            d3 = decodeTable[(int)c3]; 
            d4 = decodeTable[(int)c4]; 

            decodeBytes[decodeIndex] = (byte)(d1<<2 | d2>>4); 
            decodeBytes[decodeIndex + 1] = (byte)((d2 & (byte)15)<<4 | (d3>>2 & (byte)15)); 
            decodeBytes[decodeIndex + 2] = (byte)(d4 | d3<<6); 

            return decodeBytes;     
        }     
         
        //Check odd pad characters     
        else if (isPadChar(c3) && isPadChar(c4))     
        {      
            d1 = decodeTable[(int)c1];     
            d2 = decodeTable[(int)c2];   
   
            // With two pad characters only d1 and the top two bits of d2 carry data, so nonzero
            // low bits mean a malformed ending: d1 16 and d2 16 pass and give the byte 65.
            if ((d2 & (byte)0x0f) != 0) 
                return null;    

            byte[] trimmed = new byte[(quadruplet-1)*3 + 1]; 
            System.arraycopy(decodeBytes,0,trimmed,0,(quadruplet-1)*3); 
            trimmed[decodeIndex] = (byte)(d1<<2 | d2>>4); 
                
            return trimmed;     
        }     
        
        //Check even pad characters   
        else if (isBase64Char(c3) && isPadChar(c4)) 
        { 
            d1 = decodeTable[(int)c1]; 
            d2 = decodeTable[(int)c2]; 
            d3 = decodeTable[(int)c3]; 
            
            // With one pad character the low two bits of d3 would spill past the second byte, so
            // they must be zero.
            if ((d3 & (byte)0x03) != 0)     
                return null;     

            byte[] trimmed = new byte[(quadruplet-1)*3 + 2]; 
            System.arraycopy(decodeBytes,0,trimmed,0,(quadruplet-1)*3); 
            trimmed[decodeIndex] = (byte)(d1<<2 | d2>>4); 
            trimmed[decodeIndex + 1] = (byte)((d2 & (byte)15)<<4 | (d3>>2 & (byte)15)); 

            return trimmed; 
        } 
        else 
        { 
            // Any other ending, such as a pad character before a data character, returns null.
            return null;   
        } 
    } 

    //Moves the non-whitespace chars to the front of the array and returns their count
    private static int removeWhite(char []data)    
    {    
        if (data == null)
            return 0;

        int newCount = 0;     
         
        int count = 0;     
        // newCount never exceeds count, so each write lands at or before the char being read and
        // no unread char is overwritten.
        for (char c : data)      
        {   
            if (c != 32 && c != 13 && c != 10 && c != 9)     
                data[newCount++] = data[count];   
                
            count++;    
        }    
        
        return newCount;    
    }      
}
