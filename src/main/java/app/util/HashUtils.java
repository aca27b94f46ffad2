/*
 * Computes MD5 digests of files, strings and bitmaps as lowercase hex, and converts objects to and
 * from Java serialization bytes. fileMd5, stringMd5 and bitmapMd5 zero-pad each byte to two hex
 * digits, so their non-null results are 32 characters. fileMd5BigInt goes through BigInteger
 * instead, which drops leading zeros. Checked exceptions are printed and signalled by a null
 * return.
 */
package app.util;

import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {
    /**
     * Streams the file in 1 KB chunks, so memory use doesn't grow with file size; a missing or
     * unreadable file yields null.
     */
    public static String fileMd5(String filePath){
        String value = null;
        FileInputStream fileInputStream = null;
        try{
            MessageDigest digest = MessageDigest.getInstance("MD5");
            fileInputStream = new FileInputStream(filePath);
            byte[] buffer = new byte[1024];
            int bufferReadSize = -1;
            while((bufferReadSize = fileInputStream.read(buffer)) != -1){
                digest.update(buffer, 0, bufferReadSize);
            }
            byte[] bytes = digest.digest();
            StringBuffer stringBuffer = new StringBuffer();
            String temp = "";
            for(byte b : bytes){
                // For example, byte -1 masks to 255 and gives "ff", while byte 10 gives "a", which
                // the check below pads to "0a".
                temp = Integer.toHexString(b & 0xff);//bytetoint 0~255
                if(temp.length() < 2)
                    stringBuffer.append("0");
                stringBuffer.append(temp);
            }
            value = stringBuffer.toString();
        }catch(NoSuchAlgorithmException e){
            e.printStackTrace();
        }catch(FileNotFoundException e){
            e.printStackTrace();
        }catch(IOException e){
            e.printStackTrace();
        }finally {
            FileUtils.closeQuietly(fileInputStream);
        }
        return value;
    }

    public static String stringMd5(String data){
        String value = null;
        try{
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset, so the hash of a non-ASCII string
            // depends on that charset.
            byte[] bytes = digest.digest(data.getBytes());
            StringBuffer stringBuffer = new StringBuffer();
            String temp = "";
            for(byte b : bytes){
                temp = Integer.toHexString(b & 0xff);//bytetoint 0~255
                if(temp.length() < 2)
                    stringBuffer.append("0");
                stringBuffer.append(temp);
            }
            value = stringBuffer.toString();
        }catch(NoSuchAlgorithmException e){
            e.printStackTrace();
        }
        return value;
    }

    public static String bitmapMd5(Bitmap data){
        String value = null;
        try{
            MessageDigest digest = MessageDigest.getInstance("MD5");
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            // Hashes the PNG encoding rather than raw pixels, so the result follows the encoder
            // output; PNG ignores the quality value 100.
            data.compress(Bitmap.CompressFormat.PNG, 100, bo);
            byte[] bytes = digest.digest(bo.toByteArray());
            StringBuffer stringBuffer = new StringBuffer();
            String temp = "";
            for(byte b : bytes){
                temp = Integer.toHexString(b & 0xff);//bytetoint 0~255
                if(temp.length() < 2)
                    stringBuffer.append("0");
                stringBuffer.append(temp);
            }
            value = stringBuffer.toString();
        }catch(NoSuchAlgorithmException e){
            e.printStackTrace();
        }
        return value;
    }

    /**
     * data must be Serializable, otherwise NotSerializableException, an IOException, is printed
     * and null is returned.
     */
    public static byte[] serialize(Object data){
        ObjectOutputStream oout = null;
        ByteArrayOutputStream bout = null;
        byte[] bytes = null;
        try{
            bout = new ByteArrayOutputStream();
            oout = new ObjectOutputStream(bout);
            oout.writeObject(data);
            bytes = bout.toByteArray();
            bout.close();
            oout.close();
        }catch(IOException e){
            e.printStackTrace();
        }finally {
            FileUtils.closeQuietly(bout);
            FileUtils.closeQuietly(oout);
        }
        return bytes;
    }

    /**
     * The caller casts the result; corrupt bytes or a class that isn't on the classpath are
     * printed and return null.
     */
    public static Object deserialize(byte[] source){
        ObjectInputStream oin = null;
        ByteArrayInputStream bin = null;
        Object obj = null;
        try{
            bin = new ByteArrayInputStream(source);
            oin = new ObjectInputStream(bin);
            obj = oin.readObject();
        }catch(IOException e){
            e.printStackTrace();
        }catch(ClassNotFoundException e){
            e.printStackTrace();
        }finally {
            FileUtils.closeQuietly(bin);
            FileUtils.closeQuietly(oin);
        }
        return obj;
    }

    /**
     * Returns null for anything that isn't a regular file. BigInteger(1, ...) reads the digest as
     * a positive number and toString(16) omits leading zeros, so a digest starting with byte 0x0a
     * gives 31 characters starting with "a", unlike fileMd5 for the same file.
     */
    public static String fileMd5BigInt(File file) {
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len = 0;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            FileUtils.closeQuietly(in);
            return null;
        }
        BigInteger bigInt = new BigInteger(1, digest.digest());
        return bigInt.toString(16);
    }
}
