// Stand-in for ZFileManager (com.zp.z_file): one picked file.
package com.zp.z_file.content

class ZFileBean(var filePath: String)
