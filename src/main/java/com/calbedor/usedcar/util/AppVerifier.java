/*
 * Runs a startup check that the network statistics AOP class and the methods it must contain are
 * present, and shows an error toast when any are missing. verify() reads the app version name and
 * returns early when it looks like a release number (x.y.z or x.y.z beta); only otherwise does
 * verifyNetworkAop() load the class named by NetworkStatisticsAop through reflection and test each
 * required method name with hasMethod(). All gaps found are gathered into one message for
 * showError(), which logs it and shows it as a long toast. The Context passed to the constructor
 * is the only shared state, and verify() and showError() do nothing when it is null.
 */
package com.calbedor.usedcar.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.calbedor.ahkit.device.AppInfo;
import com.calbedor.ahnetwork.aop.NetworkStatisticsAop;
import com.calbedor.ahview.util.AppUtils;
import com.calbedor.usedcar.UsedCarApplication;

import java.lang.reflect.Method;
import java.util.regex.Pattern;

/**
 * app 运行时 系统配置验证
 */

public class AppVerifier {
    private static final String TAG="app_verification";
    /**
     * Used for the version lookup and the toast; may be null, in which case verify() returns at
     * once.
     */
    private Context context;
    public AppVerifier(Context context) {
        this.context=context;

    }
    /**
     * Uses the application-wide Context from UsedCarApplication, not the instance field, so it can
     * be called without an AppVerifier; returns true only when the package name equals the fixed
     * string exactly.
     */
    public static boolean isUsedCarPackage(){
        String action="com.che168.usedcar";
        if(AppInfo.getPackageName(UsedCarApplication.getContext()).equals(action)){
            return true;
        }else{
            return false;
        }
    }

    public void verify(){
        if(context==null){
            return;
        }
        // Example: "5.2.10" or "5.2.10 beta" makes isValidVersion true and the check is skipped,
        // while "5.2.10-debug" or "10.1.0" lets it run.
        final String version=AppUtils.getVersionName(context);
        if(isValidVersion(version)){
            return;
        }
        Log.i(TAG,"======================   Verification Start ======================");
        verifyNetworkAop();
        Log.i(TAG,"======================   Verification end   ======================");
    }
    /**
     * 版本号为 x.y.z 或 x.y.z beta 格式时返回 true
     * @param version
     * @return
     */
    private boolean isValidVersion(final String version){
        if(TextUtils.isEmpty(version)){
            return false;
        }
        // The first two fields must be exactly one digit and the third one to three digits, and
        // matches() needs the whole string to fit, so "5.2.1234" and "10.1.0" both fail.
        final Pattern pattern1 = Pattern.compile("[0-9]{1}\\.[0-9]{1}\\.[0-9]{1,3}");
        final Pattern pattern2 = Pattern.compile("[0-9]{1}\\.[0-9]{1}\\.[0-9]{1,3} beta");
        boolean matches1 = pattern1.matcher(version).matches();
        boolean matches2 = pattern2.matcher(version).matches();
        return matches1|| matches2;
    }
    private void verifyNetworkAop(){
        Log.i(TAG,"--- verification aop ------------------------");
        // A null or empty class name makes loadClass return null, which is reported below as a
        // missing class.
        final String clz=NetworkStatisticsAop.getNetworkAopClass();
        final String fun[]=NetworkStatisticsAop.getNetworkAopMethods();

        Class cZ=loadClass(clz);
        if(null!=cZ){//Class exist,

            Log.i(TAG,"class["+cZ+"] -> verification passed");
            StringBuilder  errorMethodList=new StringBuilder ();
            //verify methods exist
            for(String f:fun){
                // Every required name is checked before reporting, so a single toast lists all
                // missing methods; a name ending in '*' is matched as a prefix by hasMethod.
                if(! hasMethod(cZ,f)){
                    errorMethodList.append("缺少方法:").append(f).append(";");
                }else{
                    Log.i(TAG,"method["+f+"] -> verification passed");
                }
            }
            //method error
            if(errorMethodList.length()>0){
                // The message starts with the class's simple name followed by each missing entry
                // ending in ';'.
                showError("类["+cZ.getSimpleName()+"]"+ errorMethodList.toString());
            }
        }else{
            //class not exist
            this.showError("缺少类:"+clz);
        }

        Log.i(TAG,"--- end ------------------------");
    }

    private void showError(final String error){
        if(context==null||TextUtils.isEmpty(error)){
            return;
        }
        // The fixed prefix tells the user to look in the log, where the same full text is written
        // at error level.
        final StringBuilder buff=new StringBuilder("系统配置出错(请查看日志)：");
        buff.append(error);
        Log.e(TAG,buff.toString());
        Toast.makeText(context,buff.toString(), Toast.LENGTH_LONG).show();
    }
    /**
     *
     * @param clz
     * @param method *支持方法名以其开头
     * @return
     */
    private boolean hasMethod(Class clz,final String method){
        // Only getDeclaredMethods() is scanned, so methods inherited from a superclass never
        // match. A pattern such as "on*" matches any declared method whose name starts with "on";
        // any other name must match exactly. Returns false for a null class, an empty name, or
        // when the method list cannot be read.
        boolean isMethodOfMatched=false;
        if(null==clz||TextUtils.isEmpty(method)){
            Log.e(TAG,"class["+clz+"] or method["+method+"] is null");
            return isMethodOfMatched;
        }
        Method[] methods=null;
        try {
            methods=  clz.getDeclaredMethods();
        } catch (SecurityException e) {
            e.printStackTrace();
            Log.e(TAG,clz.getName()+" -> 无DeclaredMethods:"+e.getMessage());
        }
        if(methods==null){
            Log.e(TAG,"clz.getMethods() is null");
            return isMethodOfMatched;
        }
        for(Method m:methods){
            if(TextUtils.isEmpty(m.getName())){
                continue;
            }
            // A pattern of just "*" leaves an empty prefix, which matches the first declared
            // method with a non-empty name.
            if(method.endsWith("*")){
                String fIter=method.substring(0,method.length()-1);
                if(m.getName().startsWith(fIter)){
                    isMethodOfMatched=true;
                    break;
                }
            }else if(method.equals(m.getName())){
                isMethodOfMatched=true;
                break;
            }
        }

        return isMethodOfMatched;

    }
    /**
     * Class.forName uses the caller's class loader and initialises the class; a
     * ClassNotFoundException is logged and null returned, which verifyNetworkAop treats as a
     * missing class.
     */
    private Class loadClass(final String clsName){
        Class cZ=null;
        if(TextUtils.isEmpty(clsName)){
            return cZ;
        }
        try {
            cZ=Class.forName(clsName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            Log.e(TAG,clsName+" -> 无此类:"+e.getMessage());
        }
        return cZ;
    }

}
