package club.brivoza.architecture.java.utils;

import club.brivoza.architecture.debug.Debugger;

import java.io.File;

/**
 * Path helpers that return null instead of throwing when a file is absent or of the wrong kind.
 */
public class Files
{
    /**
     * Gets the File instance from the given file path.
     *
     * @param filePath file path to be used to create the File instance
     * @return the File instance (not necessarily existing), or null
     */
    public static File get(String filePath)
    {
        File file = null;

        if(filePath != null)
        {
            // Constructing a File does no I/O and does not check existence. Only Error is caught
            // here; it is reported and null is returned.
            try
            {
                file = new File(filePath);
            }
            catch(Error error)
            {
                Debugger.reportError(error);
            }
        }

        return file;
    }


    /**
     * Gets the existent File instance from the given file path.
     *
     * @param filePath file path to be used to create the File instance
     * @return an existent File instance, or null
     */
    public static File getExisting(String filePath)
    {
        final File file = get(filePath);
        // A null path and a path that does not exist both give null.
        return file == null || !file.exists() ? null : file;
    }


    /**
     * Gets the existent file File instance from the given file path.
     *
     * @param filePath file path to be used to create the File instance
     * @return an existent File instance, or null
     */
    public static File getExistingFile(String filePath)
    {
        File file = getExisting(filePath);
        return file == null || !file.isFile() ? null : file;
    }


    /**
     * Gets the existent directory File instance from the given file path.
     *
     * @param filePath file path to be used to create the File instance
     * @return an existent File instance, or null
     */
    public static File getExistingDir(String filePath)
    {
        File file = getExisting(filePath);
        // An existing regular file gives null here, just as a directory gives null from
        // getExistingFile.
        return file == null || !file.isDirectory() ? null : file;
    }
}
