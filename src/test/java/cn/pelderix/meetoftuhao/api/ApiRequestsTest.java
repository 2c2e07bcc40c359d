package cn.pelderix.meetoftuhao.api;

import cn.pelderix.meetoftuhao.AppTestRunner;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import cn.pelderix.meetoftuhao.config.EnvConfig;

import frame.net.task.FileUploadTask;
import frame.task.TokenRequestTask;
import frame.upload.UploadRequest;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Requests go to their address through the task that sends them: JSON calls as signed headers, uploads as file parts. */
@RunWith(AppTestRunner.class)
public class ApiRequestsTest {

    @Test
    public void loginIsAJsonCallAndAPhotoAnUpload() throws Exception {
        // The task class on the request decides how it is sent.
        UploadRequest login = ApiRequests.login("m", "name", "pass");
        assertEquals(EnvConfig.loginUrl, login.getUrl());
        assertEquals(TokenRequestTask.class, login.getTaskClass());
        assertNotNull(login.getHeaders());

        // A real file is needed: a missing file yields no task and no params, as the next test
        // shows.
        File photo = File.createTempFile("photo", ".jpg");
        UploadRequest upload = ApiRequests.uploadPhoto(photo, 5, "x");
        assertEquals(EnvConfig.uploadPhotoUrl, upload.getUrl());
        assertEquals(FileUploadTask.class, upload.getTaskClass());
        assertNotNull(upload.getParams());
    }

    @Test
    public void aPhotoThatIsNotThereGivesNothingToSend() {
        // A missing photo does not throw; it gives a request with nothing to send.
        UploadRequest upload = ApiRequests.uploadPhoto(new File("/no/such/photo.jpg"), 5, "x");
        assertNull(upload.getTaskClass());
        assertNull(upload.getParams());
    }
}
