/*
 * Background job that logs the user in through the container's LoginRepository, using host
 * identifiers passed as input data. doWork turns the login Result into a WorkManager outcome:
 * success ends the work, a forbidden error fails it, and any other failure asks for a retry until
 * the attempt cap is reached. getForegroundInfo supplies an ongoing low-importance notification
 * for when the work runs in the foreground.
 */
package com.brinetia.loyaltyshop.user.worker

import android.content.Context
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.brinetia.loyaltyshop.model.network.ErrorType
import di.DependencyHolder
import logging.LoyaltyLogger
import login.LoginRepository
import org.json.JSONException
import resources.R

internal class LoginWorker(
    context: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters) {

    private val appContext: Context = context
    private val loginRepository: LoginRepository =
        DependencyHolder.container.koin.get<LoginRepository>()

    @Throws(JSONException::class)
    override suspend fun doWork(): Result {
        // runAttemptCount starts at 0, so attempts 0 through 10 call login, and the twelfth run,
        // with a count of 11, gives up without trying.
        if (runAttemptCount > 10) {
            return Result.failure()
        }
        // Missing keys become empty strings and are still sent to login rather than failing the
        // work.
        val hostApp = inputData.getString("hostApp") ?: ""
        val hostUid = inputData.getString("hostUid") ?: ""
        val hostUserEmail = inputData.getString("hostUserEmail") ?: ""

        val loginResult = loginRepository.login(
            hostApp = hostApp,
            hostUid = hostUid,
            hostUserEmail = hostUserEmail
        )
        return when {
            loginResult.isSuccess -> {
                LoyaltyLogger.log("User login succeeded. LoyaltyShop is ready for use")
                Result.success()
            }
            // Forbidden: fail without retrying
            loginResult.isFailure && loginResult.exceptionOrNull() is ErrorType.ForbiddenErrorType -> Result.failure()
            else -> Result.retry()
        }
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        // The channel must exist before the notification can post to it, and both use the same
        // channel string resource as the id.
        NotificationManagerCompat.from(appContext).createNotificationChannel(
            NotificationChannelCompat.Builder(
                appContext.getString(R.string.loyalty_shop_channel), NotificationManagerCompat.IMPORTANCE_LOW
            ).setName(appContext.getString(R.string.loyalty_shop_title)).build()
        )
        val notification = NotificationCompat.Builder(
            appContext,
            appContext.getString(R.string.loyalty_shop_channel)
        )
            .setSmallIcon(R.drawable.app_icon)
            .setContentTitle(appContext.getString(R.string.loyalty_shop_title))
            .setContentText(appContext.getString(R.string.loyalty_shop_text))
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .build()
        return ForegroundInfo(3333, notification)
    }
}
