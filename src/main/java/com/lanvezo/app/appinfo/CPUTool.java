/*
 * Decides whether the device is 64-bit and caches "64" or "32" in a static string for later calls.
 * getArchType tries four checks in order, stopping at the first that says 64: the
 * ro.product.cpu.abilist64 system property read by reflection, the first line of /proc/cpuinfo,
 * the ELF class byte of /system/lib/libc.so, then that of /system/lib64/libc.so. When none of them
 * says 64, or they cannot be read, the result falls back to 32. Every read swallows its errors,
 * logging only when LOGENABLE is true.
 */
package com.lanvezo.app.appinfo;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Locale;

public class CPUTool {

    private static boolean LOGENABLE = false;
    ///proc/cpuinfo文件路径
    private final static String PROC_CPU_INFO_PATH = "/proc/cpuinfo";
    ///64位架构CPU属性key
    private final static String CPU_ARCHITECTURE_KEY_64 = "ro.product.cpu.abilist64";
    ///system/lib/libc.so路径
    private final static String SYSTEM_LIB_C_PATH = "/system/lib/libc.so";
    ///system/lib64/libc.so路径
    private final static String SYSTEM_LIB_C_PATH_64 = "/system/lib64/libc.so";
    ///ELF文件EI_CLASS字段数值，如果值为1，文件为32位程序，如果值为2，文件为64位程序。
    private static final int ELFCLASS32 = 1;
    private static final int ELFCLASS64 = 2;
    ///ELF文件EI_CLASS字段所在字节下标
    private static final int EI_CLASS = 4;

    public final static String CPU_ARCHITECTURE_TYPE_32 = "32";
    public final static String CPU_ARCHITECTURE_TYPE_64 = "64";

    /**
     * Empty means not yet computed; once set it is never cleared, so later calls return it without
     * probing again.
     */
    private static String gCpuArchType = "";

    public static String getArchType(Context context) {

        if (gCpuArchType.length() == 0)
        {
            // Any non-empty value, such as "arm64-v8a", counts as 64-bit; an empty result falls
            // through to the file checks.
            String cpuAbi = getSystemProperty(CPU_ARCHITECTURE_KEY_64, "");
            if (cpuAbi.length() > 0)
            {
                if (LOGENABLE)
                    Log.d("getSystemProperty", "CPU arch is 64bit");

                gCpuArchType = CPU_ARCHITECTURE_TYPE_64;
            }
            else if (isCPUInfo64())
            {
                gCpuArchType = CPU_ARCHITECTURE_TYPE_64;
            }
            else if (isLibc64())
            {
                gCpuArchType = CPU_ARCHITECTURE_TYPE_64;
            }
            else
            {
                if (LOGENABLE)
                    Log.d("getArchType()", "return cpu DEFAULT 32bit!");
                gCpuArchType = CPU_ARCHITECTURE_TYPE_32;
            }
        }


        return gCpuArchType;
    }

    /**
     * SystemProperties is a hidden platform class, so get is found and invoked through reflection;
     * the receiver argument is ignored because get is static.
     */
    private static String getSystemProperty(String propName, String defVal)
    {
        String ret = defVal;

        try
        {
            Class SystemProperties = Class.forName("android.os.SystemProperties");
            Method getMethod = SystemProperties.getMethod("get", new Class<?>[] {String.class, String.class});
            // The lookup's own default is "", not defVal, so defVal is returned only when
            // reflection throws.
            Object[] args = new Object[]{ propName, "" };
            ret = (String)getMethod.invoke(SystemProperties, args);
        }
        catch (Exception e)
        {
            if (LOGENABLE)
                Log.d("getSystemProperty", "key = " + propName + ", error = " + e.getMessage());
        }

        if (LOGENABLE)
            Log.d("getSystemProperty", propName + " = " + ret);

        return ret;
    }

    /**
     * Reads only the first line of /proc/cpuinfo; after lower-casing, "AArch64 Processor rev 4"
     * contains "arch64" and counts as 64-bit, while a missing file or read error gives false.
     */
    private static boolean isCPUInfo64()
    {
        boolean ret = false;
        File cpuInfoFile = new File(PROC_CPU_INFO_PATH);
        if (cpuInfoFile != null && cpuInfoFile.exists())
        {
            FileInputStream fIn = null;
            BufferedReader reader = null;
            try
            {
                fIn = new FileInputStream(cpuInfoFile);
                reader = new BufferedReader(new InputStreamReader(fIn), 512);

                String lineStr = reader.readLine(); // 第一行信息
                if (lineStr != null && lineStr.length() > 0 && lineStr.toLowerCase(Locale.US).contains("arch64"))
                {
                    ret = true;

                    if (LOGENABLE)
                        Log.d("isCPUInfo64()", PROC_CPU_INFO_PATH + " contains is arch64");
                }
                else
                {
                    if (LOGENABLE)
                        Log.d("isCPUInfo64()", PROC_CPU_INFO_PATH + " is not arch64");
                }
            }
            catch (Throwable e)
            {
                if (LOGENABLE)
                    Log.d("isCPUInfo64()", "read " + PROC_CPU_INFO_PATH + " error = " + e.toString());
            }
            finally
            {
                // Closing the reader already closes fIn; the second close on an already closed
                // stream has no effect.
                if (reader != null)
                {
                    try
                    {
                        reader.close();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                if (fIn != null)
                {
                    try
                    {
                        fIn.close();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }

        return ret;
    }

    ///判断libc.so是否为64位的
    private static boolean isLibc64()
    {
        // 先检查/system/lib/libc.so
        File libCFile = new File(SYSTEM_LIB_C_PATH);
        // A 64-bit libc in /system/lib returns true at once; otherwise the /system/lib64 copy is
        // checked the same way.
        if (libCFile != null && libCFile.exists())
        {
            byte[] headIndent = readELFHeadrIndentArray(libCFile);
            // Byte 4 of the ELF identification is the class, 1 for 32-bit and 2 for 64-bit; a null
            // header means the file was too short or unreadable.
            if (headIndent != null && headIndent[EI_CLASS] == ELFCLASS64)
            {
                if (LOGENABLE)
                    Log.d("isLibc64()", SYSTEM_LIB_C_PATH + " is 64bit");

                return true;
            }
        }

        // 再检查/system/lib64/libc.so
        File libCFile64 = new File(SYSTEM_LIB_C_PATH_64);
        if (libCFile64 != null && libCFile64.exists())
        {
            byte[] headIndent = readELFHeadrIndentArray(libCFile64);
            if (headIndent != null && headIndent[EI_CLASS] == ELFCLASS64)
            {
                if (LOGENABLE)
                    Log.d("isLibc64()", SYSTEM_LIB_C_PATH_64 + " is 64bit");

                return true;
            }
        }

        return false;
    }

    ///读取文件头部字段作为返回的byte[]数组
    private static byte[] readELFHeadrIndentArray(File file)
    {
        byte[] result = null;

        if (file == null || !file.exists())
            return result;

        FileInputStream fIn = null;
        try
        {
            fIn = new FileInputStream(file);
            if (fIn != null)
            {
                // EI_CLASS * 4 = 16 bytes, the full ELF identification block, of which callers use
                // only index 4.
                byte[] indentArray = new byte[EI_CLASS * 4];
                int readSize = fIn.read(indentArray, 0, indentArray.length);
                // A single read returning fewer than 16 bytes yields null, so callers treat that
                // file as not 64-bit.
                if (readSize == indentArray.length)
                {
                    result = indentArray;
                }
                else
                {
                    if (LOGENABLE)
                    {
                        //readELFHeadrIndentArray失败
                    }
                }
            }
        }
        catch (Throwable e)
        {
            if (LOGENABLE)
            {
                //readELFHeadrIndentArray error
            }
        }
        finally
        {
            if (fIn != null)
            {
                try
                {
                    fIn.close();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }

        // Null on any failure, never a partial array.
        return result;
    }

}
