/*
 * Standalone desktop entry point that walks a fixed local resource directory tree and prints the
 * path of every .xml file it finds, then each file's name. Matches collect in a static list shared
 * by all calls, which getEnityList reads after getFileList finishes. No Android APIs are used.
 */
package bestv.commonlibs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CheckDenficess {

    /**
     * Never cleared, so each call to getFileList adds to what earlier calls found.
     */
    static List<File> filelist = new ArrayList<File>();

    public static void main(String[] args) {
        String xmlPath = "/Users/devuser/Downloads/BesTV_320/app/src/main/res/app";
        getEnityList(xmlPath);

    }

    private static List<Enity> getEnityList(String xmlPath){
        List<Enity> enities = new ArrayList<Enity>();
        List<File> xmlfiles =getFileList(xmlPath);
        for(File file:xmlfiles){
            System.out.println(file.getName());
        }
        return enities;
    }

    /**
     * Returns the shared list, not one built for this call. A missing or unreadable directory
     * makes listFiles return null, and then nothing is added.
     */
    public static List<File> getFileList(String strPath) {
        File dir = new File(strPath);
        File[] files = dir.listFiles(); // 该文件目录下文件全部放入数组
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                String fileName = files[i].getName();
                if (files[i].isDirectory()) { // 判断是文件还是文件夹
                    // The recursive result can be ignored because files found in nested folders
                    // already land in the shared list.
                    getFileList(files[i].getAbsolutePath());
                } else if (fileName.endsWith(".xml")) { // 判断文件名是否以xml结尾
                    String strFileName = files[i].getAbsolutePath();
                    System.out.println("---" + strFileName);
                    filelist.add(files[i]);
                }
            }

        }
        return filelist;
    }

    /**
     * Inner rather than static, so creating one needs an enclosing CheckDenficess instance.
     */
    class Enity{
        String xml1;
        String xml2;

        @Override
        public String toString() {
            return "Enity{" +
                    "\nxml1='" + xml1 + '\n' +
                    ", xml2='" + xml2 + '\n' +
                    '}';
        }
    }

    /**
     * Builds a new list of fixed layout file paths on each call; several entries repeat the same
     * path.
     */
    public List<String> getPathList(){
        List<String> pathList = new ArrayList<>();
        pathList.add("/Users/devuser/Downloads/BesTV_320/app/src/main/res/app/layout/activity_about.xml");
        pathList.add("/Users/devuser/Downloads/BesTV_320/app/src/main/res/app/layout/activity_vip.xml");
        pathList.add("/Users/devuser/Downloads/BesTV_320/app/src/main/res/app/layout/activity_about.xml");
        pathList.add("/Users/devuser/Downloads/BesTV_320/app/src/main/res/app/layout/activity_about.xml");
        pathList.add("/Users/devuser/Downloads/BesTV_320/app/src/main/res/app/layout/activity_about.xml");
        pathList.add("/Users/devuser/Downloads/BesTV_320/app/src/main/res/app/layout/activity_about.xml");
        pathList.add("/Users/devuser/Downloads/BesTV_320/app/src/main/res/app/layout/activity_about.xml");
        pathList.add("/Users/devuser/Downloads/BesTV_320/app/src/main/res/app/layout/activity_about.xml");
        return pathList;
    }

}
