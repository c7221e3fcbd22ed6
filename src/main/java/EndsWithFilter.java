import java.io.File;
import java.io.FilenameFilter;

/**
* EndsWithFilter
*
* This filter accepts the file names that end with "extension", and every
* subdirectory, so that procdir can recurse into it.
*
*/

   class EndsWithFilter implements FilenameFilter
   {
      String extension;

    /**
     * EndsWithFilter constructor
     *
     * @param extension
     */
    public EndsWithFilter(String extension)
    {
        this.extension = extension;
    }

    /**
     * accept
     *
     * @param dir
     * @param name
     * @return      boolean
     */
    public boolean accept(File dir, String name)
    {
        return(name.endsWith(extension) || new File(dir, name).isDirectory());
    }
}
