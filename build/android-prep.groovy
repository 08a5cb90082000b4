// Runs inside Maven (gmavenplus-plugin:execute, phase generate-sources), so it can change the
// live MavenProject: `project`, `session` and `log` are bound by gmavenplus.
//  1. unzip every AAR dependency under target/aar/
//  2. swap each AAR artifact's file for its classes.jar (and make it a class-path type), so the
//     Kotlin compiler, javac and Surefire all see the classes; jars under an AAR's libs/ are added too
//  3. run Debian's aapt 1 over src/main/res + every AAR's res/ (rewritten where aapt 1 cannot read
//     them): R.java for the app package and target/resources.ap_ for Robolectric; then an R.java
//     for each library package from the library's R.txt and the app's final ids
//  4. write com/android/tools/test_config.properties into target/test-classes for Robolectric
//  5. make the kotlin-android-extensions compiler plugin loadable by kotlin-maven-plugin
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import javax.xml.parsers.DocumentBuilderFactory
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler
import org.apache.maven.plugin.MojoExecutionException
import org.objectweb.asm.ClassReader
import org.objectweb.asm.ClassVisitor
import org.objectweb.asm.ClassWriter
import org.objectweb.asm.MethodVisitor
import org.objectweb.asm.Opcodes
import org.objectweb.asm.commons.ClassRemapper
import org.objectweb.asm.commons.Remapper

def p        = project.properties
def base     = project.basedir
def target   = new File(project.build.directory)
def aarRoot  = new File(target, 'aar')
def genDir   = new File(target, 'generated-sources/aapt')
def apk      = new File(target, 'resources.ap_')
def manifest = new File(base, p.getProperty('android.manifest', 'src/main/AndroidManifest.xml'))
def appRes   = new File(base, p.getProperty('android.res', 'src/main/res'))
def assets   = new File(base, p.getProperty('android.assets', 'src/main/assets'))
def aapt     = p.getProperty('aapt.executable', 'aapt')
def platform = p.getProperty('android.platform.apk', '/usr/share/android-framework-res/framework-res.apk')

def packageOf = { File m ->
    DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(m).documentElement.getAttribute('package')
}
// AAR resources are written for aapt2; Debian's aapt is aapt 1. Rewrite the aapt2-only syntax.
def platformApi = (p.getProperty('android.platform.api', '29')) as int
def fixForAapt1 = { File res ->
    if (!res.isDirectory()) return
    // folders for a newer platform (values-v31 ...) name framework resources that API 29 lacks
    res.eachDir { d -> def m = d.name =~ /-v(\d+)(-|$)/; if (m.find() && (m.group(1) as int) > platformApi) d.deleteDir() }
    res.eachFileRecurse { f ->
        if (!f.name.endsWith('.xml')) return
        def t = f.getText('UTF-8')
        if (!f.parentFile.name.startsWith('values')) {
            // aapt 1 does not accept a reference to an id that is only declared (@+id) further on
            def u = t.replace('"@id/', '"@+id/')
            if (u != t) f.setText(u, 'UTF-8')
            return
        }
        def u = t
            // <id name="x"/>  ->  <item type="id" name="x"/>
            .replaceAll(/<id(\s[^>]*?)\s*\/>/, '<item type="id"$1/>')
            .replaceAll(/<id(\s[^>]*?)>\s*<\/id>/, '<item type="id"$1/>')
            // <attr format="float" name="android:alpha"/> inside a declare-styleable: aapt 1 takes the
            // format as a second definition of the framework attribute
            .replaceAll(/<attr\b[^>]*\bname="android:[^"]*"[^>]*>/) { String tag -> tag.replaceAll(/\s+format="[^"]*"/, '') }
            // <dimen name="x">30%</dimen>: aapt 1 wants a fraction declared as such
            .replaceAll(/<dimen(\s[^>]*)>\s*(-?[0-9.]+%p?)\s*<\/dimen>/, '<item type="dimen" format="fraction"$1>$2</item>')
        if (u != t) f.setText(u, 'UTF-8')
    }
}
def FIXES = 'aapt1-fixes-3'                       // bump when fixForAapt1 changes: AARs unpack again
def unzip = { File zip, File dest ->
    def stamp = new File(dest, '.unpacked')
    if (stamp.isFile() && stamp.lastModified() >= zip.lastModified() && stamp.text == "${zip.path} ${FIXES}") return
    dest.deleteDir(); dest.mkdirs()
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { e ->
            def f = new File(dest, e.name)
            if (!f.canonicalPath.startsWith(dest.canonicalPath + File.separator)) throw new MojoExecutionException("bad zip entry ${e.name} in ${zip}")
            if (e.directory) { f.mkdirs() } else { f.parentFile.mkdirs(); zf.getInputStream(e).withCloseable { f.bytes = it.bytes } }
        }
    }
    fixForAapt1(new File(dest, 'res'))
    stamp.text = "${zip.path} ${FIXES}"
}

def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.extension = 'jar'
jarHandler.language = 'java'
jarHandler.addedToClasspath = true

def resDirs = []
def libPackages = new LinkedHashSet<String>()
def libRtxt = [:]
def extra = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(aarRoot, "${a.groupId}/${a.artifactId}-${a.version}")
    if (a.file.name.endsWith('.aar')) unzip(a.file, dir)      // (a second run in the same JVM sees classes.jar)
    def classes = new File(dir, 'classes.jar')
    a.file = classes
    a.artifactHandler = jarHandler
    new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') }?.each { j ->
        def x = new DefaultArtifact(a.groupId, "${a.artifactId}__${j.name - '.jar'}", a.versionRange, a.scope, 'jar', null, jarHandler)
        x.file = j
        extra << x
    }
    if (a.scope == 'test') return                              // test-only AARs: classes only
    def res = new File(dir, 'res')
    if (res.isDirectory() && res.list().length > 0) resDirs << res
    def rtxt = new File(dir, 'R.txt')
    if (rtxt.isFile() && rtxt.length() > 0) {
        def pkg = packageOf(new File(dir, 'AndroidManifest.xml'))
        libPackages << pkg
        libRtxt[pkg] = rtxt
    }
}
project.artifacts.addAll(extra)

def appPackage = packageOf(manifest)
libPackages.remove(appPackage)
genDir.deleteDir()
genDir.mkdirs()
def symbolsDir = new File(target, 'aapt-symbols')
symbolsDir.mkdirs()
def cmd = [aapt, 'package', '-f', '-m', '--auto-add-overlay',
           '-M', manifest.path, '-I', platform, '-F', apk.path,
           '-J', genDir.path, '--output-text-symbols', symbolsDir.path,
           '-S', appRes.path] + resDirs.collectMany { ['-S', it.path] }
if (assets.isDirectory()) cmd += ['-A', assets.path]
// packages that need a full copy of the app's R (code written against another applicationId's R)
def extraR = p.getProperty('android.extraRPackages', '').split(/[:,\s]+/).findAll { it }
if (extraR) cmd += ['--extra-packages', extraR.join(':')]
log.info("aapt: ${resDirs.size()} library res folders; R for ${appPackage} and ${libPackages.size()} library packages")
new File(target, 'aapt-command.txt').text = cmd.join(' ') + '\n'   // to read, or to re-run by hand
def proc = new ProcessBuilder(cmd).redirectErrorStream(true).start()
def out = proc.inputStream.text
if (proc.waitFor() != 0) {
    log.error(out)
    throw new MojoExecutionException("aapt failed, command: ${cmd.join(' ')}")
}
if (out.trim()) log.debug(out)

// R classes for the library packages, as the Android Gradle plugin makes them: each library's own
// symbols (its R.txt) with the app's final values (aapt's R.txt). aapt's --extra-packages would
// write every symbol into every package (28 x 2 MB of source here).
def table = [:]                                   // "type name" -> R.txt line of the app
new File(symbolsDir, 'R.txt').eachLine { l -> def w = l.split(' ', 4); if (w.length == 4) table[w[1] + ' ' + w[2]] = w }
libPackages.each { pkg ->
    def rtxt = libRtxt[pkg]
    def byType = new TreeMap<String, List<String>>()
    rtxt.eachLine { l ->
        def w = l.split(' ', 4)
        if (w.length < 4) return
        def v = table[w[1] + ' ' + w[2]]
        // a symbol of an older version of a dependency (material's R.txt lists appcompat 1.1's), gone now
        if (v == null) { log.debug("${pkg}: no ${w[1]} ${w[2]} in the app's resource table"); return }
        byType.computeIfAbsent(w[1]) { [] } << "    public static final ${v[0]} ${v[2]} = ${v[3].trim()};".toString()
    }
    def f = new File(genDir, pkg.replace('.', '/') + '/R.java')
    f.parentFile.mkdirs()
    f.withWriter('UTF-8') { w ->
        w << "package ${pkg};\n\npublic final class R {\n  private R() {}\n"
        byType.each { type, fields ->
            w << "  public static final class ${type} {\n    private ${type}() {}\n"
            fields.unique().each { w << "  " << it << "\n" }
            w << "  }\n"
        }
        w << "}\n"
    }
}
project.addCompileSourceRoot(genDir.path)
// stand-ins for libraries that no registry serves are compiled into the app; the backend stand-in
// (stubs/backend) runs beside the tests
new File(base, 'stubs').eachDir { d ->
    def src = new File(d, 'java')
    if (!src.isDirectory()) return
    if (d.name == 'backend') project.addTestCompileSourceRoot(src.path) else project.addCompileSourceRoot(src.path)
}

def tc = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
tc.parentFile.mkdirs()
def props = new Properties()
props.setProperty('android_merged_manifest', manifest.absolutePath)
props.setProperty('android_resource_apk', apk.absolutePath)
props.setProperty('android_custom_package', appPackage)
if (assets.isDirectory()) props.setProperty('android_merged_assets', assets.absolutePath)
tc.withWriter('ISO-8859-1') { props.store(it, 'written by build/android-prep.groovy') }

// kotlin-android-extensions on Maven Central is built for kotlin-compiler-embeddable, whose IntelliJ classes
// are relocated to org.jetbrains.kotlin.com.intellij; kotlin-maven-plugin runs the plain kotlin-compiler
// (com.intellij). Undo that relocation in a copy of the plugin jar, the one kotlinc's -Xplugin names.
// From Kotlin 1.8.0 to 2.1.10 the jar still holds the whole synthetic-properties code, but its registrar
// first reports "The Android extensions ... plugin is no longer supported" as a compile error. Only when
// kotlin.version is one of those: replace that one call (Companion.reportRemovedError(configuration))
// by a POP2. Kotlin 1.7.22's registrar has no such call, so this changes nothing there.
class DropRemovedError extends ClassVisitor {
    DropRemovedError(ClassVisitor next) { super(Opcodes.ASM9, next) }
    @Override
    MethodVisitor visitMethod(int access, String name, String desc, String sig, String[] exceptions) {
        new MethodVisitor(Opcodes.ASM9, super.visitMethod(access, name, desc, sig, exceptions)) {
            @Override
            void visitMethodInsn(int op, String owner, String mName, String mDesc, boolean itf) {
                if (mName == 'reportRemovedError') super.visitInsn(Opcodes.POP2)
                else super.visitMethodInsn(op, owner, mName, mDesc, itf)
            }
        }
    }
}
def pluginIn  = new File(target, 'kotlin-plugins/kotlin-android-extensions-embeddable.jar')
def pluginOut = new File(target, 'kotlin-plugins/kotlin-android-extensions.jar')
if (!pluginOut.isFile() || pluginOut.lastModified() < pluginIn.lastModified()) {
    def shaded = 'org/jetbrains/kotlin/com/intellij/'
    def remapper = new Remapper() {
        @Override
        String map(String name) { name.startsWith(shaded) ? name.substring('org/jetbrains/kotlin/'.length()) : name }
    }
    new ZipFile(pluginIn).withCloseable { zin ->
        new ZipOutputStream(pluginOut.newOutputStream()).withCloseable { zout ->
            zin.entries().each { e ->
                byte[] bytes = zin.getInputStream(e).bytes
                if (e.name.endsWith('.class')) {
                    def cw = new ClassWriter(0)
                    ClassVisitor cv = new ClassRemapper(cw, remapper)
                    if (e.name == 'org/jetbrains/kotlin/android/synthetic/AndroidComponentRegistrar.class') {
                        cv = new DropRemovedError(cv)
                    }
                    new ClassReader(bytes).accept(cv, 0)
                    bytes = cw.toByteArray()
                }
                zout.putNextEntry(new ZipEntry(e.name))
                zout.write(bytes)
                zout.closeEntry()
            }
        }
    }
}
