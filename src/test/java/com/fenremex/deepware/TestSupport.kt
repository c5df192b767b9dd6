package com.fenremex.deepware

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.OpenableColumns
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import androidx.work.workDataOf
import com.fenremex.deepware.core.ScanDb
import java.time.Duration
import java.util.UUID
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Content as a picker hands it out: content://t/<type>/<subtype>/<name> has that MIME type and display name. */
class Documents : ContentProvider() {
    override fun onCreate() = true
    override fun getType(uri: Uri) = uri.pathSegments.take(2).joinToString("/")
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf(uri.lastPathSegment)) }
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

/** Shared test steps: the app's own objects, run where the app runs them. */
object TestSupport {
    private val background = Executors.newSingleThreadExecutor()

    val app: App get() = RuntimeEnvironment.getApplication() as App

    /** The app's one instance of a scoped binding, as its component's provider field hands it out. */
    fun <T> singleton(providerField: String): T {
        val component = app.generatedComponent()
        val provider = component.javaClass.getDeclaredField(providerField).apply { isAccessible = true }
        @Suppress("UNCHECKED_CAST")
        return (provider.get(component) as javax.inject.Provider<*>).get() as T
    }

    /** The app's one ScanDb. */
    val db: ScanDb get() = singleton("scanDbProvider")

    /** WorkManager keeps its instance in statics: drop the previous test's, so this test's App makes its own. */
    fun resetWorkManager() {
        WorkManagerImpl.setDelegate(null)
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
    }

    /** Runs a block off the main thread (Room refuses main-thread queries), as the app's works do. */
    fun <T> io(block: () -> T): T = background.submit(Callable { block() }).get()

    /** Creates a worker through App's HiltWorkerFactory, as WorkManager does. */
    fun createWork(worker: Class<out Worker>, scanId: Long?, attempt: Int = 0): Worker {
        val data = if (scanId == null) Data.EMPTY else workDataOf("scanId" to scanId)
        val params = WorkerParameters(
            UUID.randomUUID(), data, emptyList(), WorkerParameters.RuntimeExtras(), attempt,
            background, WorkManagerTaskExecutor(background), app.workerFactory,
            { _, _, _ -> SettableFuture.create<Void>() }, { _, _, _ -> SettableFuture.create<Void>() }
        )
        return app.workerFactory.createWorker(app, worker.name, params) as Worker
    }

    /** Creates a worker as WorkManager does and runs it off the main thread. */
    fun runWork(worker: Class<out Worker>, scanId: Long?, attempt: Int = 0): ListenableWorker.Result {
        val work = createWork(worker, scanId, attempt)
        return io { work.doWork() }
    }

    /**
     * Idles the main looper, moving its clock on, until [done]: Room and the screens load rows on background
     * threads and post the results.
     */
    fun idleUntil(done: () -> Boolean) {
        repeat(1000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            if (done()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }
}
