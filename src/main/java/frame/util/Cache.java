package frame.util;

import frame.base.FrameApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 对象缓存：以键的摘要为文件名，把对象序列化到 FrameApplication.dataDirPath 目录下。
 * 空键不指向任何对象：其下不保存，读作没有。
 */
public class Cache<T> {

    private static File fileOf(String key) {
        return new File(FrameApplication.dataDirPath, HashUtil.hash(String.valueOf(key)));
    }

    /** 保存对象，null 即删除 */
    public static synchronized void put(String key, Object value) {
        if (key == null || key.length() == 0) {
            return;
        }
        File file = fileOf(key);
        if (value == null) {
            file.delete();
            return;
        }
        file.getParentFile().mkdirs();
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
        } finally {
            try {
                if (out != null) out.close();
            } catch (Exception e) {
            }
        }
    }

    public static void save(String key, Object value) {
        put(key, value);
    }

    public static void write(String key, Object value) {
        put(key, value);
    }

    public static synchronized void remove(String key) {
        fileOf(key).delete();
    }

    /** 读出保存的对象，没有或读不出时为 null */
    @SuppressWarnings("unchecked")
    public T get(String key) {
        synchronized (Cache.class) {
            File file = fileOf(key);
            if (key == null || key.length() == 0 || !file.exists()) {
                return null;
            }
            ObjectInputStream in = null;
            try {
                in = new ObjectInputStream(new FileInputStream(file));
                return (T) in.readObject();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                try {
                    if (in != null) in.close();
                } catch (Exception e) {
                }
            }
        }
    }

    public T read(String key) {
        return get(key);
    }

    public T load(String key) {
        return get(key);
    }
}
